/*
 * Plain data holder that Sugar ORM maps to a table through @Table. The ORM reads and writes its
 * fields, while application code goes through getter/setter pairs that neither check nor transform
 * values. It implements Serializable, so an instance can be passed as one object, and every field
 * type here (int, String, Date, Long) is itself serializable.
 */
package br.com.quadator.genmobile.Classes;

import com.orm.dsl.Table;
import com.orm.dsl.Unique;

import java.io.Serializable;
import java.util.Date;

@Table
public class EstoqueAjuste implements Serializable {

    private int estoqueAjusteId;

    private int empresaId;

    private int operacaoEstoqueId;

    private String operacaoEstoqueDescricao;

    private String status;

    private String observacao;

    private Date dataEmissao;

    @Unique
    private Long id;

    public int getEstoqueAjusteId() {
        return estoqueAjusteId;
    }

    public void setEstoqueAjusteId(int estoqueAjusteId) {
        this.estoqueAjusteId = estoqueAjusteId;
    }

    public int getEmpresaId() {
        return empresaId;
    }

    public void setEmpresaId(int empresaId) {
        this.empresaId = empresaId;
    }

    public int getOperacaoEstoqueId() {
        return operacaoEstoqueId;
    }

    public void setOperacaoEstoqueId(int operacaoEstoqueId) {
        this.operacaoEstoqueId = operacaoEstoqueId;
    }

    public String getOperacaoEstoqueDescricao() {
        return operacaoEstoqueDescricao;
    }

    public void setOperacaoEstoqueDescricao(String operacaoEstoqueDescricao) {
        this.operacaoEstoqueDescricao = operacaoEstoqueDescricao;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }


    public Date getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(Date dataEmissao) {
        this.dataEmissao = dataEmissao;
    }
}
