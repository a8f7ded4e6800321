/*
 * Data holder for a row persisted by Sugar ORM via @Table; unlike EstoqueTransferencia, it does
 * not implement Serializable. Fields are mostly public and mirrored by getter/setter pairs that
 * copy values unchanged. The estoqueTransferenciaId and estoqueTransferenciaEmpId pair carries ids
 * named after EstoqueTransferencia, but nothing in this class checks or resolves them.
 */
package br.com.quadator.genmobile.Classes;

import com.orm.dsl.Table;
import com.orm.dsl.Unique;

import java.util.Date;

@Table
public class EstoqueTransferenciaItem {

    public Integer estoqueTransferenciaItemId;

    public Integer empresaId;

    public Integer estoqueTransferenciaId;

    public Integer estoqueTransferenciaEmpId;

    public Integer produtoId;

    public Integer produtoEmpId;

    public Integer produtoDetalheId;

    public Integer produtoDetalheEmpId;

    /**
     * Integer, null until set. This class never assigns it, so any ordering among items comes only
     * from what callers store.
     */
    public Integer ordenacao;

    public Integer centroArmazenagemId;

    public Integer centroArmazenagemEmpId;

    public String codigo;

    public String descricao;

    public String unidade;

    public String codigoBarras;

    /**
     * quantidade and valorUnitario are primitive doubles, so they read 0.0 until set and can never
     * be null. quantidadeRecebida, by contrast, is an Integer that can be null and holds only
     * whole numbers.
     */
    public double quantidade;

    public double valorUnitario;

    public Integer quantidadeRecebida;

    /**
     * Typed as Object and able to hold anything; getCentroArmazenagem returns it uncast, so the
     * caller must cast it to what was stored.
     */
    public Object centroArmazenagem;

    /**
     * Private, reached only through isSalvo and setSalvo; it defaults to false, and nothing here
     * changes it.
     */
    private boolean salvo;

    /**
     * A java.util.Date, unlike the String dates in EstoqueInventarioItem, so the getter hands out
     * the same mutable object that was stored.
     */
    public Date dataLancamento;

    /**
     * Row key for Sugar ORM with a unique column constraint; it has no accessor, so only the ORM
     * reads or writes it.
     */
    @Unique
    private Long id;

    public Integer getProdutoId() {
        return produtoId;
    }

    public void setProdutoId(Integer produtoId) {
        this.produtoId = produtoId;
    }

    public double getValorUnitario() {
        return valorUnitario;
    }

    /**
     * The Double argument is unboxed into the primitive field, so passing null throws
     * NullPointerException; the getter returns double, not Double.
     */
    public void setValorUnitario(Double valorUnitario) {
        this.valorUnitario = valorUnitario;
    }

    public Integer getEstoqueTransferenciaId() {
        return estoqueTransferenciaId;
    }

    public void setEstoqueTransferenciaId(Integer estoqueTransferenciaId) {
        this.estoqueTransferenciaId = estoqueTransferenciaId;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public Integer getProdutoDetalheId() {
        return produtoDetalheId;
    }

    public void setProdutoDetalheId(Integer produtoDetalheId) {
        this.produtoDetalheId = produtoDetalheId;
    }

    public Date getDataLancamento() {
        return dataLancamento;
    }

    public void setDataLancamento(Date dataLancamento) {
        this.dataLancamento = dataLancamento;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getUnidade() {
        return unidade;
    }

    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }

    public double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(double quantidade) {
        this.quantidade = quantidade;
    }

    public Integer getEmpresaId() {
        return empresaId;
    }

    public void setEmpresaId(Integer empresaId) {
        this.empresaId = empresaId;
    }

    public Integer getEstoqueTransferenciaItemId() {
        return estoqueTransferenciaItemId;
    }

    public void setEstoqueTransferenciaItemId(Integer estoqueTransferenciaItemId) {
        this.estoqueTransferenciaItemId = estoqueTransferenciaItemId;
    }

    public Integer getOrdenacao() {
        return ordenacao;
    }

    public void setOrdenacao(Integer ordenacao) {
        this.ordenacao = ordenacao;
    }

    public Integer getProdutoEmpId() {
        return produtoEmpId;
    }

    public void setProdutoEmpId(Integer produtoEmpId) {
        this.produtoEmpId = produtoEmpId;
    }

    public Integer getProdutoDetalheEmpId() {
        return produtoDetalheEmpId;
    }

    public void setProdutoDetalheEmpId(Integer produtoDetalheEmpId) {
        this.produtoDetalheEmpId = produtoDetalheEmpId;
    }

    public Integer getEstoqueTransferenciaEmpId() {
        return estoqueTransferenciaEmpId;
    }

    public void setEstoqueTransferenciaEmpId(Integer estoqueTransferenciaEmpId) {
        this.estoqueTransferenciaEmpId = estoqueTransferenciaEmpId;
    }

    public String getCodigoBarras() {
        return codigoBarras;
    }

    public void setCodigoBarras(String codigoBarras) {
        this.codigoBarras = codigoBarras;
    }

    /**
     * Returns the Integer as stored, possibly null, so unboxing it without a check throws
     * NullPointerException.
     */
    public Integer getQuantidadeRecebida() {
        return quantidadeRecebida;
    }

    public void setQuantidadeRecebida(Integer quantidadeRecebida) {
        this.quantidadeRecebida = quantidadeRecebida;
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

    public Object getCentroArmazenagem() {
        return centroArmazenagem;
    }

    public void setCentroArmazenagem(Object centroArmazenagem) {
        this.centroArmazenagem = centroArmazenagem;
    }

    public boolean isSalvo() {
        return salvo;
    }

    public void setSalvo(boolean salvo) {
        this.salvo = salvo;
    }
}
