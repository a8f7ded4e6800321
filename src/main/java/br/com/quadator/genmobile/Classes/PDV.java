/*
 * A plain persistent record: the ORM's @Table annotation maps the class to a table, and the class
 * only stores and returns values, with no validation or derived state. Five references (pdv,
 * cliente, vendedor, formaPagamento, prazoPagamento) are each kept as an Id and EmpId int pair
 * plus a name String, so a caller must set every part of a pair for that reference to be complete.
 * It is Serializable and declares no serialVersionUID, so its serialized version is computed from
 * its members, and adding, removing or retyping a field makes previously serialized instances
 * unreadable.
 */
package br.com.quadator.genmobile.Classes;

import com.orm.dsl.Table;
import com.orm.dsl.Unique;

import java.io.Serializable;

@Table
public class PDV implements Serializable {

    @Unique
    private Long id;

    /**
     * Unset int ids default to 0 and names default to null, so an unset reference reads as id 0
     * with a null name rather than failing.
     */
    private int pdvEmpId;
    private int pdvId;
    private String pdvNome;
    private int clienteEmpId;
    private int clienteId;
    private String clienteNome;
    private int vendedorEmpId;
    private int vendedorId;
    private String vendedorNome;
    private int formaPagamentoId;
    private int formaPagamentoEmpId;
    private String formaPagamentoNome;
    private int prazoPagamentoId;
    private int prazoPagamentoEmpId;
    private String prazoPagamentoNome;

    public int getPdvId() {
        return pdvId;
    }

    public String getPdvNome() {
        return pdvNome;
    }

    public void setPdvNome(String pdvNome) {
        this.pdvNome = pdvNome;
    }

    public void setPdvId(int pdvId) {
        this.pdvId = pdvId;
    }

    public int getPdvEmpId() {
        return pdvEmpId;
    }

    public void setPdvEmpId(int pdvEmpId) {
        this.pdvEmpId = pdvEmpId;
    }


    public int getClienteId() {
        return clienteId;
    }

    public void setClienteId(int clienteId) {
        this.clienteId = clienteId;
    }

    public int getClienteEmpId() {
        return clienteEmpId;
    }

    public void setClienteEmpId(int clienteEmpId) {
        this.clienteEmpId = clienteEmpId;
    }

    /**
     * Name getters return the stored String as is, which may be null; unlike Produto, no
     * empty-string default is applied here.
     */
    public String getClienteNome() {
        return clienteNome;
    }

    public void setClienteNome(String clienteNome) {
        this.clienteNome = clienteNome;
    }

    public int getVendedorId() {
        return vendedorId;
    }

    public void setVendedorId(int vendedorId) {
        this.vendedorId = vendedorId;
    }

    public int getVendedorEmpId() {
        return vendedorEmpId;
    }

    public void setVendedorEmpId(int vendedorEmpId) {
        this.vendedorEmpId = vendedorEmpId;
    }

    public String getVendedorNome() {
        return vendedorNome;
    }

    public void setVendedorNome(String vendedorNome) {
        this.vendedorNome = vendedorNome;
    }

    public int getFormaPagamentoId() {
        return formaPagamentoId;
    }

    public void setFormaPagamentoId(int formaPagamentoId) {
        this.formaPagamentoId = formaPagamentoId;
    }

    public int getFormaPagamentoEmpId() {
        return formaPagamentoEmpId;
    }

    public void setFormaPagamentoEmpId(int formaPagamentoEmpId) {
        this.formaPagamentoEmpId = formaPagamentoEmpId;
    }

    public String getFormaPagamentoNome() {
        return formaPagamentoNome;
    }

    public void setFormaPagamentoNome(String formaPagamentoNome) {
        this.formaPagamentoNome = formaPagamentoNome;
    }

    public int getPrazoPagamentoId() {
        return prazoPagamentoId;
    }

    public void setPrazoPagamentoId(int prazoPagamentoId) {
        this.prazoPagamentoId = prazoPagamentoId;
    }

    public int getPrazoPagamentoEmpId() {
        return prazoPagamentoEmpId;
    }

    public void setPrazoPagamentoEmpId(int prazoPagamentoEmpId) {
        this.prazoPagamentoEmpId = prazoPagamentoEmpId;
    }

    public String getPrazoPagamentoNome() {
        return prazoPagamentoNome;
    }

    public void setPrazoPagamentoNome(String prazoPagamentoNome) {
        this.prazoPagamentoNome = prazoPagamentoNome;
    }
}
