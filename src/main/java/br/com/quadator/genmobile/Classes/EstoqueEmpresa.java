/*
 * Holds two product ids, two strings and a quantity behind accessors that copy values unchanged.
 * The ORM-managed id is private and has no accessor.
 */
package br.com.quadator.genmobile.Classes;

import com.orm.dsl.Table;
import com.orm.dsl.Unique;

import java.io.Serializable;

/**
 * Sugar ORM table. Serializable, since it travels inside a serialized Produto.
 */
@Table
public class EstoqueEmpresa implements Serializable {

    private int produtoId;

    private int produtoEmpId;

    private String empresa;

    private String fantasia;

    private double quantidade;

    @Unique
    private Long id;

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

    public String getEmpresa() {
        return empresa;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public String getFantasia() {
        return fantasia;
    }

    public void setFantasia(String fantasia) {
        this.fantasia = fantasia;
    }

    /**
     * The primitive double field is boxed on read, so this never returns null and gives 0.0 until
     * a value is set.
     */
    public Double getQuantidade() {
        return quantidade;
    }

    /**
     * The argument is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }
}
