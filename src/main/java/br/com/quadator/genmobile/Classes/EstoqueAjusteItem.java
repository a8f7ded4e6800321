/*
 * Holds one stock adjustment line as a Sugar ORM row. The adjustment and the product it refers to
 * are each kept as a pair of id and company id, beside a copy of the code, barcode, description,
 * quantity and prices used for display. Screens fill a line through the setters and store it with
 * Sugar. Lines whose salvo is still false are later selected and sent. Most fields have setters
 * only, so their values come back out only through Sugar's own reflection.
 */
package br.com.quadator.genmobile.Classes;

import com.orm.dsl.Table;
import com.orm.dsl.Unique;

/**
 * Sugar ORM table for one adjustment line, shaped like EstoqueInventarioItem. Not Serializable,
 * since no screen passes it in an Intent.
 */
@Table
public class EstoqueAjusteItem {

    /**
     * 0 for a line created on the device and not yet stored by the server.
     */
    private int estoqueAjusteItemId;

    private int empresaId;

    /**
     * estoqueAjusteId and estoqueAjusteEmpId together tie the line to its adjustment. Neither has
     * a getter, so a caller must set both before saving or the line points at id 0.
     */
    private int estoqueAjusteId;

    private int estoqueAjusteEmpId;

    /**
     * produtoId with produtoEmpId, and produtoDetalheId with produtoDetalheEmpId, are copied in by
     * the caller. Nothing here checks that the two pairs agree with each other or with codigo.
     */
    private int produtoId;

    private int produtoEmpId;

    private int produtoDetalheId;

    private int produtoDetalheEmpId;

    private String codigo;

    private String codigoBarras;

    private String descricao;

    /**
     * A double, so screens that print it directly show 2.0 rather than 2.
     */
    private double quantidade;

    private double valorCusto;

    private double valorVenda;

    /**
     * False while the line still has to be uploaded.
     */
    private boolean salvo;

    /**
     * Sugar's local row key, separate from estoqueAjusteItemId. Being unique, it still tells apart
     * several new lines that all carry 0 as their server id.
     */
    @Unique
    private Long id;

    public int getEstoqueAjusteItemId() {
        return estoqueAjusteItemId;
    }

    public int getEmpresaId() {
        return empresaId;
    }

    public void setEmpresaId(int empresaId) {
        this.empresaId = empresaId;
    }

    public void setEstoqueAjusteId(int estoqueAjusteId) {
        this.estoqueAjusteId = estoqueAjusteId;
    }

    public void setEstoqueAjusteEmpId(int estoqueAjusteEmpId) {
        this.estoqueAjusteEmpId = estoqueAjusteEmpId;
    }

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

    public void setValorCusto(double valorCusto) {
        this.valorCusto = valorCusto;
    }

    public void setValorVenda(double valorVenda) {
        this.valorVenda = valorVenda;
    }

    public void setSalvo(boolean salvo) {
        this.salvo = salvo;
    }
}
