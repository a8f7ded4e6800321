/*
 * Data holder persisted by Sugar ORM via @Table, and Serializable so it can be passed as one
 * object. Fields are public and mirrored by getter/setter pairs that copy values unchanged and
 * check nothing. Numeric fields mix types: ids and codes use Integer, which can be null, while
 * multiplicadorPontos, taxaBanco and valorCambio use primitive double, which reads 0.0 until set.
 * utilizaTef and visivelPdv use Boolean, so they have three states: true, false and null.
 */
package br.com.quadator.genmobile.Classes;

import com.orm.dsl.Table;
import com.orm.dsl.Unique;

import java.io.Serializable;

@Table
public class FormaPagamento implements Serializable
{
    /**
     * Spelled with a lower-case p, and its accessors keep that spelling: getFormapagamentoId, not
     * getFormaPagamentoId.
     */
    public Integer formapagamentoId;

    public Integer empresaId;

    public String status;

    public String codigo;

    public String descricao;

    public String tipopagamento;

    public String operacaofinanceira;

    public String especiePagamento;

    public Integer especiePagamentoId;

    public String identificadorFiscal;

    public Integer pdvImpressoraId;

    public Integer pdvImpressoraEmpId;

    /**
     * The accessors for this field are getnFConsumidorFP and setnFConsumidorFP, keeping the
     * lower-case n of the field name.
     */
    public Integer nFConsumidorFP;

    public Integer cartaoBandeira;

    /**
     * Because this is a primitive, a value that was never set and a stored 0.0 look the same to
     * callers; the same holds for taxaBanco and valorCambio.
     */
    public double multiplicadorPontos;

    public double taxaBanco;

    /**
     * Boolean wrapper: unboxing it in an if or a boolean assignment throws NullPointerException
     * when it was never set, so callers should compare with Boolean.TRUE or check for null first.
     */
    public Boolean utilizaTef;

    public String tefFormaPagamento;

    public double valorCambio;

    /**
     * Also a Boolean, so check for null before unboxing it.
     */
    public Boolean visivelPdv;

    @Unique
    private Long id;

    public String getDescricao()
    {
        return descricao;
    }

    public void setDescricao(String descricao)
    {
        this.descricao = descricao;
    }

    public Integer getFormapagamentoId()
    {
        return formapagamentoId;
    }

    public void setFormapagamentoId(Integer formapagamentoId)
    {
        this.formapagamentoId = formapagamentoId;
    }

    public String getTipopagamento()
    {
        return tipopagamento;
    }

    public void setTipopagamento(String tipopagamento)
    {
        this.tipopagamento = tipopagamento;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getOperacaofinanceira()
    {
        return operacaofinanceira;
    }

    public void setOperacaofinanceira(String operacaofinanceira)
    {
        this.operacaofinanceira = operacaofinanceira;
    }

    public String getCodigo()
    {
        return codigo;
    }

    public void setCodigo(String codigo)
    {
        this.codigo = codigo;
    }

    public String getEspeciePagamento()
    {
        return especiePagamento;
    }

    public void setEspeciePagamento(String especiePagamento)
    {
        this.especiePagamento = especiePagamento;
    }

    public String getIdentificadorFiscal()
    {
        return identificadorFiscal;
    }

    public void setIdentificadorFiscal(String identificadorFiscal)
    {
        this.identificadorFiscal = identificadorFiscal;
    }

    public Integer getPdvImpressoraId()
    {
        return pdvImpressoraId;
    }

    public void setPdvImpressoraId(Integer pdvImpressoraId)
    {
        this.pdvImpressoraId = pdvImpressoraId;
    }

    public Integer getEspeciePagamentoId()
    {
        return especiePagamentoId;
    }

    public void setEspeciePagamentoId(Integer especiePagamentoId)
    {
        this.especiePagamentoId = especiePagamentoId;
    }

    public Integer getPdvImpressoraEmpId()
    {
        return pdvImpressoraEmpId;
    }

    public void setPdvImpressoraEmpId(Integer pdvImpressoraEmpId)
    {
        this.pdvImpressoraEmpId = pdvImpressoraEmpId;
    }

    public Integer getEmpresaId()
    {
        return empresaId;
    }

    public void setEmpresaId(Integer empresaId)
    {
        this.empresaId = empresaId;
    }

    public Integer getCartaoBandeira()
    {
        return cartaoBandeira;
    }

    public void setCartaoBandeira(Integer cartaoBandeira)
    {
        this.cartaoBandeira = cartaoBandeira;
    }

    public Integer getnFConsumidorFP()
    {
        return nFConsumidorFP;
    }

    public void setnFConsumidorFP(Integer nFConsumidorFP)
    {
        this.nFConsumidorFP = nFConsumidorFP;
    }

    public double getMultiplicadorPontos()
    {
        return multiplicadorPontos;
    }

    public void setMultiplicadorPontos(double multiplicadorPontos)
    {
        this.multiplicadorPontos = multiplicadorPontos;
    }

    public double getTaxaBanco()
    {
        return taxaBanco;
    }

    public void setTaxaBanco(double taxaBanco)
    {
        this.taxaBanco = taxaBanco;
    }

    /**
     * Returns the wrapper as stored, possibly null.
     */
    public Boolean getUtilizaTef()
    {
        return utilizaTef;
    }

    public void setUtilizaTef(Boolean utilizaTef)
    {
        this.utilizaTef = utilizaTef;
    }

    public String getTefFormaPagamento()
    {
        return tefFormaPagamento;
    }

    public void setTefFormaPagamento(String tefFormaPagamento)
    {
        this.tefFormaPagamento = tefFormaPagamento;
    }

    public double getValorCambio()
    {
        return valorCambio;
    }

    public void setValorCambio(double valorCambio)
    {
        this.valorCambio = valorCambio;
    }

    public Boolean getVisivelPdv()
    {
        return visivelPdv;
    }

    public void setVisivelPdv(Boolean visivelPdv)
    {
        this.visivelPdv = visivelPdv;
    }
}
