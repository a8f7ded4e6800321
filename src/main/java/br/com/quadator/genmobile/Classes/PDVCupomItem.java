/*
 * Keeps one line of the point-of-sale coupon as a Sugar ORM row: product keys, code, EAN,
 * description, unit, image address, unit price, quantity and total. Callers set every field
 * themselves, and the class computes nothing. valorTotal therefore stays at whatever was last set,
 * even after quantidade or valorUnitario change.
 */
package br.com.quadator.genmobile.Classes;

import com.orm.dsl.Table;
import com.orm.dsl.Unique;

/**
 * Sugar ORM table for one line of the open coupon. Nothing links a line to a PDVCupom row: every
 * stored line belongs to the single coupon in use.
 */
@Table
public class PDVCupomItem {

    /**
     * Sugar's local row key. No server id field is kept on this class.
     */
    @Unique
    private Long id;

    private int produtoId;
    private int produtoEmpId;
    private int produtoDetalheId;
    private int produtoDetalheEmpId;
    private String codigo;
    private String ean;
    private String descricao;
    private String unidade;
    private String urlImagem;
    private double valorUnitario;
    /**
     * A double, so fractional quantities are accepted. Nothing here rejects zero or negative
     * values.
     */
    private double quantidade;
    /**
     * Set by the caller, as valorUnitario × quantidade; this class does not compute it.
     */
    private double valorTotal;

    public void setProdutoId(int produtoId) {
        this.produtoId = produtoId;
    }

    public void setProdutoEmpId(int produtoEmpId) {
        this.produtoEmpId = produtoEmpId;
    }

    public void setProdutoDetalheId(int produtoDetalheId) {
        this.produtoDetalheId = produtoDetalheId;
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

    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }

    public String getUrlImagem() {
        return urlImagem;
    }

    public void setUrlImagem(String urlImagem) {
        this.urlImagem = urlImagem;
    }

    public double getValorUnitario() {
        return valorUnitario;
    }

    public void setValorUnitario(double valorUnitario) {
        this.valorUnitario = valorUnitario;
    }

    public double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(double quantidade) {
        this.quantidade = quantidade;
    }

    public double getValorTotal() {
        return valorTotal;
    }

    /**
     * Must be called again after setQuantidade or setValorUnitario. For example, 3 × 2.50 stores
     * 7.50, and changing quantidade to 4 leaves 7.50 until this runs with 10.00.
     */
    public void setValorTotal(double valorTotal) {
        this.valorTotal = valorTotal;
    }
}
