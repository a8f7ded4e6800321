/*
 * Drives the order list and its item screen under Robolectric against the test server set up by
 * TesteBase. Each test builds ListaPedido and waits on its grid adapter. It then checks the
 * formatted text of rows built through getView. The first test takes the intent that a tapped
 * order starts and builds ListaPedidoItem from it, so the item screen gets exactly what the list
 * sent. Searches are typed into the field returned by abrirPesquisa and read back from the same
 * adapter. The last test stops the shared server between screens to check that neither screen
 * breaks without it.
 */
package br.com.quadator.genmobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import br.com.quadator.genmobile.Telas.ListaPedido;
import br.com.quadator.genmobile.Telas.ListaPedidoItem;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class PedidoTest extends TesteBase {

    @Test
    public void listaPedidosPesquisaPorVendedorEAbreItensDoPedidoTocado() {
        ListaPedido lista = Robolectric.buildActivity(ListaPedido.class, launcher(ListaPedido.class)).setup().get();
        GridView pedidos = lista.findViewById(R.id.gridView);
        // Sem "entidadeId" gravado vão todos os pedidos.
        esperar(() -> pedidos.getAdapter().getCount() == 3);
        // getView with a null convert view inflates a new row, so the texts checked are those the
        // adapter gives position 0 right now, not a recycled view.
        View primeiro = pedidos.getAdapter().getView(0, null, pedidos);
        assertEquals("Cod.: 000101", texto(primeiro, R.id.lblCodigo));
        assertEquals("Data: 10/02/2026", texto(primeiro, R.id.lblDataCadastro));
        assertEquals("Ana Paula Souza", texto(primeiro, R.id.lblVendedor));
        assertEquals("Valor Total: R$ 249,70", texto(primeiro, R.id.lblValor));
        // The asserted 83,23 equals 249,70 divided by 3, rounded to two decimal places.
        assertEquals("Preco Medio: R$ 83,23", texto(primeiro, R.id.lblPrecoMedio));

        EditText pesquisa = abrirPesquisa(lista);
        pesquisa.setText("bruno");
        // The count is read right after setText with no wait, so the filter has to apply at once.
        // Lowercase "bruno" and uppercase "ANA" both match, so the filter ignores case.
        assertEquals(1, pedidos.getAdapter().getCount());
        pesquisa.setText("ANA");
        assertEquals(2, pedidos.getAdapter().getCount());
        // Position 1 refers to the filtered list of 2 orders left by the "ANA" search, not to the
        // original 3.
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
        // The price line reads quantity X unit price = total: 24,00 × 26,50 = 636,00.
        assertEquals("24,00 X 26,50 = R$ 636,00", texto(meia, R.id.lblProdutoPreco));

        EditText pesquisaItem = abrirPesquisa(itens);
        pesquisaItem.setText("boné");
        assertEquals("Cod.: 1005", texto(grade.getAdapter().getView(0, null, grade), R.id.lblProdutoCodigo));
        // A barcode typed into the same field also filters, so the search covers description, code
        // and barcode.
        pesquisaItem.setText("7891000100066");
        View semImagem = grade.getAdapter().getView(0, null, grade);
        assertEquals("Cod.: 1006", texto(semImagem, R.id.lblProdutoCodigo));
        // O produto 1006 não tem imagem: o servidor manda urlImagem vazia.
        assertEquals(R.drawable.sem_foto, shadowOf(((ImageView) semImagem.findViewById(R.id.imagemProduto)).getDrawable()).getCreatedFromResId());
        pesquisaItem.setText("1004");
        // The code search must leave exactly one row, so "1004" does not also match another item's
        // barcode.
        assertEquals(1, grade.getAdapter().getCount());
        assertEquals("Cod.: 1004", texto(grade.getAdapter().getView(0, null, grade), R.id.lblProdutoCodigo));
    }

    @Test
    public void listaSoOsPedidosDaEntidadeGravada() {
        // The preference is committed before the activity is built, so the list sees it when it
        // loads. commit writes synchronously, unlike apply.
        contexto().getSharedPreferences("config", 0).edit().putInt("entidadeId", 1).commit();
        ListaPedido lista = Robolectric.buildActivity(ListaPedido.class, launcher(ListaPedido.class)).setup().get();
        GridView pedidos = lista.findViewById(R.id.gridView);
        // The test waits only for the first rows and then asserts the exact count of 2. If the
        // filter were ignored, 3 would fail the assertion instead of making the wait time out.
        esperar(() -> pedidos.getAdapter().getCount() > 0);
        assertEquals(2, pedidos.getAdapter().getCount());
        // The second row of the filtered list is a different order code than in the unfiltered
        // run, which shows that rows were removed rather than merely reordered.
        assertEquals("Cod.: 000203", texto(pedidos.getAdapter().getView(1, null, pedidos), R.id.lblCodigo));
    }

    @Test
    public void servidorForaDoArNaoDerrubaItensNemAVoltaAosPedidos() {
        ActivityController<ListaPedido> lista = Robolectric.buildActivity(ListaPedido.class, launcher(ListaPedido.class)).setup();
        GridView pedidos = lista.get().findViewById(R.id.gridView);
        esperar(() -> pedidos.getAdapter().getCount() == 3);
        pedidos.performItemClick(null, 0, 0);
        // The intent is captured while the server still answers. The list is then paused and
        // stopped as if the item screen now covered it.
        Intent abrir = shadowOf(lista.get()).getNextStartedActivity();
        lista.pause().stop();
        // Fora do ar, o HttpRequest devolve a mensagem da falha no lugar do JSON.
        servidor.parar();

        ListaPedidoItem itens = Robolectric.buildActivity(ListaPedidoItem.class, abrir).setup().get();
        // The newest dialog right after setup belongs to the item screen's load. Waiting for it to
        // close means the failed request has finished before the grid is checked.
        Dialog progresso = ShadowDialog.getLatestDialog();
        esperar(() -> !progresso.isShowing());
        assertEquals(0, ((GridView) itens.findViewById(R.id.gridView)).getAdapter().getCount());

        itens.finish();
        // Restarting and resuming the list sets off a reload with its own dialog, which is awaited
        // before checking that the old rows survived.
        lista.restart().resume();
        Dialog recarga = ShadowDialog.getLatestDialog();
        esperar(() -> !recarga.isShowing());
        // A lista já mostrada fica na tela.
        assertEquals(3, pedidos.getAdapter().getCount());
    }
}
