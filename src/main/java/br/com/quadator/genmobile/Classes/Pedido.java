package br.com.quadator.genmobile.Classes;

import java.io.Serializable;

/**
 * An order as the server lists it. Read with Gson only and never stored; Serializable because it
 * travels as the "pedido" extra.
 */
public class Pedido implements Serializable {

    /**
     * The server key of the order, used to ask for its items.
     */
    private int pedidoId;
    private String codigo;
    /**
     * Held as text in year-month-day order, as the list cuts day, month and year out of it.
     */
    private String dataEmissao;
    private String vendedorNome;
    private double valorTotal;
    private double valorMedioProduto;

    public int getPedidoId() {
        return pedidoId;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDataEmissao() {
        return dataEmissao;
    }

    public String getVendedorNome() {
        return vendedorNome;
    }

    public double getValorTotal() {
        return valorTotal;
    }

    public double getValorMedioProduto() {
        return valorMedioProduto;
    }
}
