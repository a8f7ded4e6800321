/*
 * A persistent product record, mapped by the ORM's @Table annotation, holding ids, text fields,
 * prices, stock values and a list of EstoqueEmpresa entries. Seven String getters (codigo, ean,
 * descricao, descricaoReduzida, nomeFornecedor, codigoFornecedor, eanFornecedor) replace a null
 * field with "" and keep that value, while the other String getters return null as stored.
 * Serializing a Produto also serializes the estoqueEmpresas list, so when that list is non-null it
 * and its elements must be serializable.
 */
package br.com.quadator.genmobile.Classes;

import com.orm.dsl.Table;
import com.orm.dsl.Unique;

import java.io.Serializable;
import java.util.List;

@Table
public class Produto implements Serializable {

    @Unique
    private Long id;

    private int produtoId;
    private int produtoEmpId;
    private int produtoDetalheId;
    private int produtoDetalheEmpId;
    private String codigo;
    private String ean;
    private String descricao;
    private String descricaoReduzida;
    private double valorUnitario;
    private double valorCompra;
    private double quantidadeFardo;
    private String nomeFornecedor;
    private String codigoFornecedor;
    private String eanFornecedor;
    private String urlImagem;
    /**
     * CorDescricao and TamanhoDescricao start with a capital letter and have getters but no
     * setters in this class, so they hold their default null unless filled by reflection or
     * deserialization.
     */
    private String CorDescricao;
    private String TamanhoDescricao;
    private String unidade;
    /**
     * Holds a list reference, not a copy: getEstoqueEmpresas returns it and setEstoqueEmpresas
     * stores the caller's list, so a change made through either side affects this product.
     */
    private List<EstoqueEmpresa> estoqueEmpresas;
    private double estoqueDeposito;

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
        // Replaces null with "" and writes it back into the field. For a product loaded with
        // codigo null, getCodigo() sets codigo to "" and returns it, so getCodigo().length() is 0
        // instead of throwing. The getter therefore changes state on its first call.
        if(codigo == null) codigo = "";
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getEan() {
        if(ean == null) ean = "";
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    public String getDescricao() {
        if(descricao == null) descricao = "";
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricaoReduzida() {
        if(descricaoReduzida == null) descricaoReduzida = "";
        return descricaoReduzida;
    }

    public void setDescricaoReduzida(String descricaoReduzida) {
        this.descricaoReduzida = descricaoReduzida;
    }

    public double getValorUnitario() {
        return valorUnitario;
    }

    public void setValorUnitario(double valorUnitario) {
        this.valorUnitario = valorUnitario;
    }

    public double getValorCompra() {
        return valorCompra;
    }

    public void setValorCompra(double valorCompra) {
        this.valorCompra = valorCompra;
    }

    public double getQuantidadeFardo() {
        return quantidadeFardo;
    }

    public void setQuantidadeFardo(double quantidadeFardo) {
        this.quantidadeFardo = quantidadeFardo;
    }

    public String getNomeFornecedor() {
        if(nomeFornecedor == null) nomeFornecedor = "";
        return nomeFornecedor;
    }

    public void setNomeFornecedor(String nomeFornecedor) {
        this.nomeFornecedor = nomeFornecedor;
    }

    public String getCodigoFornecedor() {
        if(codigoFornecedor == null) codigoFornecedor = "";
        return codigoFornecedor;
    }

    public void setCodigoFornecedor(String codigoFornecedor) {
        this.codigoFornecedor = codigoFornecedor;
    }

    public String getEanFornecedor() {
        if(eanFornecedor == null) eanFornecedor = "";
        return eanFornecedor;
    }

    public void setEanFornecedor(String eanFornecedor) {
        this.eanFornecedor = eanFornecedor;
    }

    public String getUrlImagem() {
        // Returns null when unset; unlike getCodigo and the other text getters above it, this
        // getter applies no empty-string default.
        return urlImagem;
    }

    public String getCorDescricao() {
        return CorDescricao;
    }

    public String getTamanhoDescricao() {
        return TamanhoDescricao;
    }

    public String getUnidade() {
        return unidade;
    }

    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }

    public void setUrlImagem(String urlImagem) {
        this.urlImagem = urlImagem;
    }

    public double getEstoqueDeposito() {
        return estoqueDeposito;
    }

    public void setEstoqueDeposito(double estoqueDeposito) {
        this.estoqueDeposito = estoqueDeposito;
    }

    public List<EstoqueEmpresa> getEstoqueEmpresas() {
        return estoqueEmpresas;
    }

    public void setEstoqueEmpresas(List<EstoqueEmpresa> estoqueEmpresas) {
        this.estoqueEmpresas = estoqueEmpresas;
    }

}
