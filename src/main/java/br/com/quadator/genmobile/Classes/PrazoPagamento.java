/*
 * A persistent record of a prazo de pagamento's settings, mapped to a table by the ORM's @Table
 * annotation. Unlike the other records, its data fields are public as well as having getters and
 * setters, so code may assign them directly and skip the setters, which here only store the
 * argument anyway. Most whole-number fields and parcelaManual use boxed Integer and Boolean and
 * can therefore be null. The percentages, amounts and quantities are primitive doubles that
 * default to 0.0 and cannot hold an unset value.
 */
package br.com.quadator.genmobile.Classes;

import com.orm.dsl.Table;
import com.orm.dsl.Unique;

import java.io.Serializable;

@Table
public class PrazoPagamento implements Serializable {
    @Unique
    private Long id;
    /**
     * Boxed Integer: assigning a null value to an int, for example int n = p.getNumeroParcelas(),
     * throws NullPointerException on unboxing, so check for null first.
     */
    public Integer prazoPagamentoId;
    public String descricao;
    public String operacaoFinanceira;
    public String status;
    public Integer diasIntervalo;
    public Integer numeroParcelas;
    /**
     * Primitive doubles cannot be null, so a value that was never set reads 0.0 and cannot be told
     * apart from an explicit zero.
     */
    public double percAcrescimo;
    public double percDesconto;
    public String codigo;
    public Integer diaVencimentoContrato;
    /**
     * These fields are free Strings; nothing here restricts or normalizes their values, such as
     * case or surrounding spaces.
     */
    public String utilizaOrdemCompra;
    public Integer empresaId;
    public double multiplicadorPontos;
    /**
     * This boxed Boolean has three states: true, false and null. Using it in an if condition
     * unboxes it and throws NullPointerException when it is null.
     */
    public Boolean parcelaManual;
    public String tefTipoParcelamento;
    public double quantidadeItens;
    public double valorDesconto;
    public String tipoAcrescimo;
    public double valorMinimoParcela;
    public String manipulaFinanceiro;
    public Integer mesIntervalo;
    public Integer mesPrimeiraParcela;
    public Integer diaBase;
    public Integer diaPrimeiraParcela;

    /**
     * Returns the stored reference unchanged and null when the field was never set; every getter
     * in this class applies no default.
     */
    public Integer getDiaBase() {
        return diaBase;
    }

    public void setDiaBase(Integer diaBase) {
        this.diaBase = diaBase;
    }

    public Integer getDiaPrimeiraParcela() {
        return diaPrimeiraParcela;
    }

    public void setDiaPrimeiraParcela(Integer diaPrimeiraParcela) {
        this.diaPrimeiraParcela = diaPrimeiraParcela;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getOperacaoFinanceira() {
        return operacaoFinanceira;
    }

    public void setOperacaoFinanceira(String operacaoFinanceira) {
        this.operacaoFinanceira = operacaoFinanceira;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getPrazoPagamentoId() {
        return prazoPagamentoId;
    }

    public void setPrazoPagamentoId(Integer prazoPagamentoId) {
        this.prazoPagamentoId = prazoPagamentoId;
    }

    public Integer getDiasIntervalo() {
        return diasIntervalo;
    }

    public void setDiasIntervalo(Integer diasIntervalo) {
        this.diasIntervalo = diasIntervalo;
    }

    public Integer getNumeroParcelas() {
        return numeroParcelas;
    }

    /**
     * Accepts null and any value, including zero or negative counts; no range check is made here.
     */
    public void setNumeroParcelas(Integer numeroParcelas) {
        this.numeroParcelas = numeroParcelas;
    }

    public double getPercAcrescimo() {
        return percAcrescimo;
    }

    public void setPercAcrescimo(double percAcrescimo) {
        this.percAcrescimo = percAcrescimo;
    }

    public String getManipulaFinanceiro() {
        return manipulaFinanceiro;
    }

    public void setManipulaFinanceiro(String manipulaFinanceiro) {
        this.manipulaFinanceiro = manipulaFinanceiro;
    }

    public double getPercDesconto() {
        return percDesconto;
    }

    public void setPercDesconto(double percDesconto) {
        this.percDesconto = percDesconto;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public Integer getDiaVencimentoContrato() {
        return diaVencimentoContrato;
    }

    public void setDiaVencimentoContrato(Integer diaVencimentoContrato) {
        this.diaVencimentoContrato = diaVencimentoContrato;
    }

    public String getUtilizaOrdemCompra() {
        return utilizaOrdemCompra;
    }

    public void setUtilizaOrdemCompra(String utilizaOrdemCompra) {
        this.utilizaOrdemCompra = utilizaOrdemCompra;
    }

    public Integer getEmpresaId() {
        return empresaId;
    }

    public void setEmpresaId(Integer empresaId) {
        this.empresaId = empresaId;
    }

    public Integer getMesIntervalo() {
        return mesIntervalo;
    }

    public void setMesIntervalo(Integer mesIntervalo) {
        this.mesIntervalo = mesIntervalo;
    }

    public Integer getMesPrimeiraParcela() {
        return mesPrimeiraParcela;
    }

    public void setMesPrimeiraParcela(Integer mesPrimeiraParcela) {
        this.mesPrimeiraParcela = mesPrimeiraParcela;
    }

    public double getMultiplicadorPontos() {
        return multiplicadorPontos;
    }

    public void setMultiplicadorPontos(double multiplicadorPontos) {
        this.multiplicadorPontos = multiplicadorPontos;
    }

    /**
     * Returns the Boolean as stored. Boolean.TRUE.equals(getParcelaManual()) treats null as false
     * without risking unboxing.
     */
    public Boolean getParcelaManual() {
        return parcelaManual;
    }

    public void setParcelaManual(Boolean parcelaManual) {
        this.parcelaManual = parcelaManual;
    }

    public String getTefTipoParcelamento() {
        return tefTipoParcelamento;
    }

    public void setTefTipoParcelamento(String tefTipoParcelamento) {
        this.tefTipoParcelamento = tefTipoParcelamento;
    }

    public double getQuantidadeItens() {
        return quantidadeItens;
    }

    public void setQuantidadeItens(double quantidadeItens) {
        this.quantidadeItens = quantidadeItens;
    }

    public double getValorDesconto() {
        return valorDesconto;
    }

    public void setValorDesconto(double valorDesconto) {
        this.valorDesconto = valorDesconto;
    }

    public String getTipoAcrescimo() {
        return tipoAcrescimo;
    }

    public void setTipoAcrescimo(String tipoAcrescimo) {
        this.tipoAcrescimo = tipoAcrescimo;
    }

    public double getValorMinimoParcela() {
        return valorMinimoParcela;
    }

    public void setValorMinimoParcela(double valorMinimoParcela) {
        this.valorMinimoParcela = valorMinimoParcela;
    }
}
