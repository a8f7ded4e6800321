package br.com.quadator.genmobile.Classes;

import java.io.Serializable;

/**
 * One line of an order as the server lists it. Read with Gson only and never stored;
 * Serializable because it travels as the "pedido_item" extra.
 */
public class PedidoItem implements Serializable {

    private String codigo;
    private String codigoBarras;
    private String descricao;
    private String urlImagem;
    private double quantidade;
    private double valorUnitario;
    /**
     * Sent by the server; this class does not compute it from quantidade and valorUnitario.
     */
    private double valorTotalItem;

    public String getCodigo() {
        return codigo;
    }

    public String getCodigoBarras() {
        return codigoBarras;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getUrlImagem() {
        return urlImagem;
    }

    public double getQuantidade() {
        return quantidade;
    }

    public double getValorUnitario() {
        return valorUnitario;
    }

    public double getValorTotalItem() {
        return valorTotalItem;
    }
}
