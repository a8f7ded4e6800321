/*
 * A persistent record of a cupom's participants and money amounts. Three Id/EmpId int pairs
 * identify entidade, vendedor and usuario, four doubles hold valorTotal, valorDesconto,
 * valorTotalRec and valorTroco, and a boolean holds nfOnline. Every setter stores its argument
 * unchanged, so no amount is derived from another here, and callers must keep them consistent
 * themselves.
 */
package br.com.quadator.genmobile.Classes;

import com.orm.dsl.Table;
import com.orm.dsl.Unique;

import java.io.Serializable;

@Table
public class PDVCupom implements Serializable {

    @Unique
    private Long id;

    private int entidadeId;
    private int entidadeEmpId;
    private int vendedorId;
    private int vendedorEmpId;
    private int usuarioId;
    private int usuarioEmpId;
    /**
     * Amounts are binary doubles, not decimals: 0.1 + 0.2 gives 0.30000000000000004, so totals
     * built from these fields need rounding before they are compared or shown.
     */
    private double valorTotal;
    private double valorDesconto;
    private double valorTotalRec;
    /**
     * valorTroco is not computed here from valorTotalRec and valorTotal, so whoever sets one of
     * them must set the other.
     */
    private double valorTroco;
    /**
     * This is a primitive boolean, so a value that was never set reads as false.
     */
    private boolean nfOnline;

    public int getEntidadeId() {
        return entidadeId;
    }

    public void setEntidadeId(int entidadeId) {
        this.entidadeId = entidadeId;
    }

    public int getEntidadeEmpId() {
        return entidadeEmpId;
    }

    public void setEntidadeEmpId(int entidadeEmpId) {
        this.entidadeEmpId = entidadeEmpId;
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

    public int getUsuarioId() {
        return usuarioId;
    }

    public void setUsuarioId(int usuarioId) {
        this.usuarioId = usuarioId;
    }

    public int getUsuarioEmpId() {
        return usuarioEmpId;
    }

    public void setUsuarioEmpId(int usuarioEmpId) {
        this.usuarioEmpId = usuarioEmpId;
    }

    public double getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(double valorTotal) {
        this.valorTotal = valorTotal;
    }

    public double getValorDesconto() {
        return valorDesconto;
    }

    public void setValorDesconto(double valorDesconto) {
        this.valorDesconto = valorDesconto;
    }

    public double getValorTotalRec() {
        return valorTotalRec;
    }

    public void setValorTotalRec(double valorTotalRec) {
        this.valorTotalRec = valorTotalRec;
    }

    public double getValorTroco() {
        return valorTroco;
    }

    public void setValorTroco(double valorTroco) {
        this.valorTroco = valorTroco;
    }

    public boolean isNfOnline() {
        return nfOnline;
    }

    public void setNfOnline(boolean nfOnline) {
        this.nfOnline = nfOnline;
    }
}
