package br.com.quadator.genmobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;

import br.com.quadator.genmobile.Telas.ListaPedido;
import br.com.quadator.genmobile.Telas.ListaPedidoItem;


import org.junit.Test;
import org.robolectric.Robolectric;

public class PedidoTest extends TesteBase {

    @Test
    public void listaPedidosPesquisaPorVendedorEAbreItensDoPedidoTocado() {
        ListaPedido lista = Robolectric.buildActivity(ListaPedido.class, launcher(ListaPedido.class)).setup().get();
        GridView pedidos = lista.findViewById(R.id.gridView);
        // Sem "entidadeId" gravado vão todos os pedidos.
        esperar(() -> pedidos.getAdapter().getCount() == 3);
        View primeiro = pedidos.getAdapter().getView(0, null, pedidos);
        assertEquals("Cod.: 000101", texto(primeiro, R.id.lblCodigo));
        assertEquals("Data: 10/02/2026", texto(primeiro, R.id.lblDataCadastro));
        assertEquals("Ana Paula Souza", texto(primeiro, R.id.lblVendedor));
        assertEquals("Valor Total: R$ 249,70", texto(primeiro, R.id.lblValor));
        assertEquals("Preco Medio: R$ 83,23", texto(primeiro, R.id.lblPrecoMedio));

        EditText pesquisa = abrirPesquisa(lista);
        pesquisa.setText("bruno");
        assertEquals(1, pedidos.getAdapter().getCount());
        pesquisa.setText("ANA");
        assertEquals(2, pedidos.getAdapter().getCount());
        pedidos.performItemClick(null, 1, 0);
        Intent abrir = shadowOf(lista).getNextStartedActivity();
        assertEquals(ListaPedidoItem.class.getName(), abrir.getComponent().getClassName());

        ListaPedidoItem itens = Robolectric.buildActivity(ListaPedidoItem.class, abrir).setup().get();
        GridView grade = itens.findViewById(R.id.gridView);
        esperar(() -> grade.getAdapter().getCount() == 3);
        assertEquals("Forn.: Ana Paula Souza", ((Toolbar) itens.findViewById(R.id.toolbar)).getTitle().toString());
        View meia = grade.getAdapter().getView(0, null, grade);
        assertEquals("Meia Cano Médio Pacote com 3", texto(meia, R.id.lblProdutoDescricao));
        assertEquals("Cod.: 1004", texto(meia, R.id.lblProdutoCodigo));
        assertEquals("Cod. Barras: 7891000100042", texto(meia, R.id.lblProdutoBarras));
        assertEquals("24,00 X 26,50 = R$ 636,00", texto(meia, R.id.lblProdutoPreco));

        EditText pesquisaItem = abrirPesquisa(itens);
        pesquisaItem.setText("boné");
        assertEquals("Cod.: 1005", texto(grade.getAdapter().getView(0, null, grade), R.id.lblProdutoCodigo));
        pesquisaItem.setText("7891000100066");
        assertEquals("Cod.: 1006", texto(grade.getAdapter().getView(0, null, grade), R.id.lblProdutoCodigo));
        pesquisaItem.setText("1004");
        assertEquals(1, grade.getAdapter().getCount());
        assertEquals("Cod.: 1004", texto(grade.getAdapter().getView(0, null, grade), R.id.lblProdutoCodigo));
    }

    @Test
    public void listaSoOsPedidosDaEntidadeGravada() {
        contexto().getSharedPreferences("config", 0).edit().putInt("entidadeId", 1).commit();
        ListaPedido lista = Robolectric.buildActivity(ListaPedido.class, launcher(ListaPedido.class)).setup().get();
        GridView pedidos = lista.findViewById(R.id.gridView);
        esperar(() -> pedidos.getAdapter().getCount() > 0);
        assertEquals(2, pedidos.getAdapter().getCount());
        assertEquals("Cod.: 000203", texto(pedidos.getAdapter().getView(1, null, pedidos), R.id.lblCodigo));
    }
}
