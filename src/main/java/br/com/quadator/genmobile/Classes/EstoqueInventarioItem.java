/*
 * Plain data holder persisted by Sugar ORM through @Table, with getter/setter pairs that copy
 * values unchanged. Ids come in Id and EmpId pairs for the estoqueInventario, produto and
 * produtoDetalhe references. A row also carries codes, a descricao, a quantidade and a salvo flag.
 * Unlike EstoqueAjuste and EstoqueEmpresa, it does not implement Serializable, so it cannot go
 * where Java serialization is required.
 */
package br.com.quadator.genmobile.Classes;

import com.orm.dsl.Table;
import com.orm.dsl.Unique;

@Table
public class EstoqueInventarioItem {

    private int estoqueInventarioItemId;

    private int empresaId;

    private int estoqueInventarioId;

    private int estoqueInventarioEmpId;

    private int produtoId;

    private int produtoEmpId;

    private int produtoDetalheId;

    private int produtoDetalheEmpId;

    private String codigo;

    private String codigoBarras;

    private String descricao;

    /**
     * Primitive, so a new object reads 0.0 here, never null.
     */
    private double quantidade;

    /**
     * Kept as a String, not a Date, so no parsing or formatting happens in this class, and the
     * format is whatever the caller stored.
     */
    private String dataLancamento;

    /**
     * Defaults to false on a new object; nothing in this class sets it, so callers decide when it
     * becomes true.
     */
    private boolean salvo;

    @Unique
    private Long id;


    public int getEstoqueInventarioItemId() {
        return estoqueInventarioItemId;
    }

    public void setEstoqueInventarioItemId(int estoqueInventarioItemId) {
        this.estoqueInventarioItemId = estoqueInventarioItemId;
    }

    public int getEmpresaId() {
        return empresaId;
    }

    public void setEmpresaId(int empresaId) {
        this.empresaId = empresaId;
    }

    public int getEstoqueInventarioId() {
        return estoqueInventarioId;
    }

    public void setEstoqueInventarioId(int estoqueInventarioId) {
        this.estoqueInventarioId = estoqueInventarioId;
    }

    public int getEstoqueInventarioEmpId() {
        return estoqueInventarioEmpId;
    }

    public void setEstoqueInventarioEmpId(int estoqueInventarioEmpId) {
        this.estoqueInventarioEmpId = estoqueInventarioEmpId;
    }

    public int getProdutoId() {
        return produtoId;
    }

    public void setProdutoId(int produtoId) {
        this.produtoId = produtoId;
    }

    public int getProdutoEmpId() {
        return produtoEmpId;
    }

    public void setProdutoEmpId(int produtoEmpId) {
        this.produtoEmpId = produtoEmpId;
    }

    public int getProdutoDetalheId() {
        return produtoDetalheId;
    }

    public void setProdutoDetalheId(int produtoDetalheId) {
        this.produtoDetalheId = produtoDetalheId;
    }

    public int getProdutoDetalheEmpId() {
        return produtoDetalheEmpId;
    }

    public void setProdutoDetalheEmpId(int produtoDetalheEmpId) {
        this.produtoDetalheEmpId = produtoDetalheEmpId;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigoBarras() {
        return codigoBarras;
    }

    public void setCodigoBarras(String codigoBarras) {
        this.codigoBarras = codigoBarras;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(double quantidade) {
        this.quantidade = quantidade;
    }

    public String getDataLancamento() {
        return dataLancamento;
    }

    public void setDataLancamento(String dataLancamento) {
        this.dataLancamento = dataLancamento;
    }

    public boolean isSalvo() {
        return salvo;
    }

    public void setSalvo(boolean salvo) {
        this.salvo = salvo;
    }
}
