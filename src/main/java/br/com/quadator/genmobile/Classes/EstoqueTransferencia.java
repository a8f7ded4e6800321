/*
 * Data holder persisted by Sugar ORM via @Table, and Serializable so it can be passed as one
 * object. Most fields are public and also have getter/setter pairs, so callers may read or write
 * either way with the same effect, and no accessor validates anything. Numeric fields use wrapper
 * types (Integer, Double), so any of them can be null, and code that unboxes them must check
 * first. Several Id and EmpId pairs, for prazoPagamento, formaPagamento and centroArmazenagem, sit
 * beside status, names and text dates.
 */
package br.com.quadator.genmobile.Classes;

import com.orm.dsl.Table;
import com.orm.dsl.Unique;

import java.io.Serializable;

@Table
public class EstoqueTransferencia implements Serializable {

    /**
     * Integer, so it stays null until set, unlike the int ids in EstoqueAjuste; its accessors are
     * getEstoqueTransferirId and setEstoqueTransferirId.
     */
    public Integer estoqueTransferirId;

    public Integer empresaId;

    public Integer empresaDestId;

    public Integer usuarioId;

    public Integer usuarioEmpId;

    public Integer operacaoEstoqueId;

    /**
     * operacaoEstoqueEnvio, operacaoEstoqueRecebimento and operacaoEstoqueRetorno are separate
     * Integer fields beside operacaoEstoqueId. The class keeps no link between them, so each one
     * must be set on its own.
     */
    public Integer operacaoEstoqueEnvio;

    public Integer operacaoEstoqueRecebimento;

    public Integer operacaoEstoqueRetorno;

    public Integer prazoPagamentoId;

    public Integer prazoPagamentoEmpId;

    public Integer formaPagamentoId;

    public Integer formaPagamentoEmpId;

    public Integer centroArmazenagemId;

    public Integer centroArmazenagemEmpId;

    public String descricao;

    public String status;

    /**
     * Dates here (dataAlteracao, dataCadastro) are plain Strings, so this class does no parsing,
     * and the format is whatever the writer used.
     */
    public String dataAlteracao;

    public String usuarioNome;

    public String dataCadastro;

    public String destinatarioNome;

    /**
     * A String rather than a number or a list; this class does not interpret its contents.
     */
    public String parcelaManual;

    /**
     * Typed as Object, so any value fits. Because the class is Serializable, serializing an
     * instance throws NotSerializableException if the object held here is not serializable itself.
     */
    public Object centroArmazenagem;

    /**
     * Double wrappers, null until set, and unboxing a null one into a double throws
     * NullPointerException. Nothing here derives them from other values, so they hold whatever was
     * last assigned.
     */
    public Double quantidadeItens;

    public Double valorItens;

    @Unique
    private Long id;

    public String getDataAlteracao() {
        return dataAlteracao;
    }

    public void setDataAlteracao(String dataAlteracao) {
        this.dataAlteracao = dataAlteracao;
    }

    public Integer getOperacaoEstoqueId() {
        return operacaoEstoqueId;
    }

    public void setOperacaoEstoqueId(Integer operacaoEstoqueId) {
        this.operacaoEstoqueId = operacaoEstoqueId;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getUsuarioNome() {
        return usuarioNome;
    }

    public void setUsuarioNome(String usuarioNome) {
        this.usuarioNome = usuarioNome;
    }

    public String getDataCadastro() {
        return dataCadastro;
    }

    public void setDataCadastro(String dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDestinatarioNome() {
        return destinatarioNome;
    }

    public void setDestinatarioNome(String destinatarioNome) {
        this.destinatarioNome = destinatarioNome;
    }

    public Integer getEstoqueTransferirId() {
        return estoqueTransferirId;
    }

    public void setEstoqueTransferirId(Integer estoqueTransferirId) {
        this.estoqueTransferirId = estoqueTransferirId;
    }

    public Integer getEmpresaId() {
        return empresaId;
    }

    public void setEmpresaId(Integer empresaId) {
        this.empresaId = empresaId;
    }

    public Integer getEmpresaDestId() {
        return empresaDestId;
    }

    public void setEmpresaDestId(Integer empresaDestId) {
        this.empresaDestId = empresaDestId;
    }

    public Integer getUsuarioId() {
        return usuarioId;
    }

    public void setUsuarioId(Integer usuarioId) {
        this.usuarioId = usuarioId;
    }

    public Integer getUsuarioEmpId() {
        return usuarioEmpId;
    }

    public void setUsuarioEmpId(Integer usuarioEmpId) {
        this.usuarioEmpId = usuarioEmpId;
    }

    public Integer getOperacaoEstoqueEnvio() {
        return operacaoEstoqueEnvio;
    }

    public void setOperacaoEstoqueEnvio(Integer operacaoEstoqueEnvio) {
        this.operacaoEstoqueEnvio = operacaoEstoqueEnvio;
    }

    public Integer getOperacaoEstoqueRecebimento() {
        return operacaoEstoqueRecebimento;
    }

    public void setOperacaoEstoqueRecebimento(Integer operacaoEstoqueRecebimento) {
        this.operacaoEstoqueRecebimento = operacaoEstoqueRecebimento;
    }

    public Integer getOperacaoEstoqueRetorno() {
        return operacaoEstoqueRetorno;
    }

    public void setOperacaoEstoqueRetorno(Integer operacaoEstoqueRetorno) {
        this.operacaoEstoqueRetorno = operacaoEstoqueRetorno;
    }

    public Integer getCentroArmazenagemId() {
        return centroArmazenagemId;
    }

    public void setCentroArmazenagemId(Integer centroArmazenagemId) {
        this.centroArmazenagemId = centroArmazenagemId;
    }

    public Integer getCentroArmazenagemEmpId() {
        return centroArmazenagemEmpId;
    }

    public void setCentroArmazenagemEmpId(Integer centroArmazenagemEmpId) {
        this.centroArmazenagemEmpId = centroArmazenagemEmpId;
    }

    /**
     * Returns the raw Object, so callers must cast it to the concrete type they stored; a wrong
     * cast fails with ClassCastException.
     */
    public Object getCentroArmazenagem() {
        return centroArmazenagem;
    }

    public void setCentroArmazenagem(Object centroArmazenagem) {
        this.centroArmazenagem = centroArmazenagem;
    }

    public Integer getPrazoPagamentoId() {
        return prazoPagamentoId;
    }

    public void setPrazoPagamentoId(Integer prazoPagamentoId) {
        this.prazoPagamentoId = prazoPagamentoId;
    }

    public Integer getPrazoPagamentoEmpId() {
        return prazoPagamentoEmpId;
    }

    public void setPrazoPagamentoEmpId(Integer prazoPagamentoEmpId) {
        this.prazoPagamentoEmpId = prazoPagamentoEmpId;
    }

    public Integer getFormaPagamentoId() {
        return formaPagamentoId;
    }

    public void setFormaPagamentoId(Integer formaPagamentoId) {
        this.formaPagamentoId = formaPagamentoId;
    }

    public Integer getFormaPagamentoEmpId() {
        return formaPagamentoEmpId;
    }

    public void setFormaPagamentoEmpId(Integer formaPagamentoEmpId) {
        this.formaPagamentoEmpId = formaPagamentoEmpId;
    }

    public String getParcelaManual() {
        return parcelaManual;
    }

    public void setParcelaManual(String parcelaManual) {
        this.parcelaManual = parcelaManual;
    }

    /**
     * Returns the boxed value as stored; null means it was never set.
     */
    public Double getQuantidadeItens() {
        return quantidadeItens;
    }

    public void setQuantidadeItens(Double quantidadeItens) {
        this.quantidadeItens = quantidadeItens;
    }

    public Double getValorItens() {
        return valorItens;
    }

    public void setValorItens(Double valorItens) {
        this.valorItens = valorItens;
    }
}
