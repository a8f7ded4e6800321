package br.com.quadator.genmobile.Classes;

import com.orm.dsl.Table;
import com.orm.dsl.Unique;

import java.io.Serializable;

/**
 * Sugar ORM table and Serializable, since the inventory travels between screens as the
 * "estoque_inventario" extra. Its items are not held here: they arrive beside it, under
 * listaEstoqueInventarioItem, and are stored in their own table.
 */
@Table
public class EstoqueInventario implements Serializable {

    private int estoqueInventarioId;

    private int empresaId;

    private String observacao;

    /**
     * Held as text in year-month-day order, as the list cuts day, month and year out of it.
     */
    private String dataInicial;

    @Unique
    private Long id;

    public int getEstoqueInventarioId() {
        return estoqueInventarioId;
    }

    public int getEmpresaId() {
        return empresaId;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public String getDataInicial() {
        return dataInicial;
    }
}
