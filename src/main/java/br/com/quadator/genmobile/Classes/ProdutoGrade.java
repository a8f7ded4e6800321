/*
 * Serializable holder for one ProdutoGrade entry, made of product and product-detail Id/EmpId
 * pairs, corId with cor and descricaoCor, codigo, tamanho, descricao, an estoque quantity, and
 * empresaId with empresaDescricao and empresaFantasia. Unlike the other classes here, it carries
 * no @Table annotation and no id field. Every accessor only stores or returns a field, with no
 * null defaults.
 */
package br.com.quadator.genmobile.Classes;

import java.io.Serializable;

public class ProdutoGrade implements Serializable {

    private int produtoId;
    private int produtoEmpId;
    private int produtoDetalheId;
    private int produtoDetalheEmpId;
    /**
     * corId is an int that defaults to 0, while cor and descricaoCor are Strings that default to
     * null; the setters do not keep them consistent with each other.
     */
    private int corId;
    private String codigo;
    private String tamanho;
    private String cor;
    private String descricaoCor;
    /**
     * Boxed Float, so it may be null, and float s = g.getEstoque() throws NullPointerException
     * when it is unset. Float keeps about 7 significant digits, so 1234567.8 reads back as
     * 1234567.75.
     */
    private Float estoque;
    private String empresaFantasia;
    private int empresaId;
    private String empresaDescricao;

    public int getProdutoId() {
        return produtoId;
    }

    public int getProdutoEmpId() {
        return produtoEmpId;
    }

    public int getProdutoDetalheId() {
        return produtoDetalheId;
    }

    public int getProdutoDetalheEmpId() {
        return produtoDetalheEmpId;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getTamanho() {
        return tamanho;
    }

    public String getDescricaoCor() {
        return descricaoCor;
    }

    public int getEmpresaId() {
        return empresaId;
    }

    public Float getEstoque() {
        return estoque;
    }

    public String getEmpresaDescricao() {
        return empresaDescricao;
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

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setTamanho(String tamanho) {
        this.tamanho = tamanho;
    }

    public void setDescricaoCor(String descricaoCor) {
        this.descricaoCor = descricaoCor;
    }

    public void setEmpresaId(int empresaId) {
        this.empresaId = empresaId;
    }

    public void setEstoque(Float estoque) {
        this.estoque = estoque;
    }

    public void setEmpresaDescricao(String empresaDescricao) {
        this.empresaDescricao = empresaDescricao;
    }

    public String getEmpresaFantasia() {
        return empresaFantasia;
    }

    public void setEmpresaFantasia(String empresaFantasia) {
        this.empresaFantasia = empresaFantasia;
    }

    /**
     * Declared among the accessors rather than with the other fields; its placement has no effect
     * on behavior.
     */
    private String descricao;

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public int getCorId() {
        return corId;
    }

    public void setCorId(int corId) {
        this.corId = corId;
    }

    public String getCor() {
        return cor;
    }

    public void setCor(String cor) {
        this.cor = cor;
    }
}
