/*
 * Runs the adjustment, inventory, transfer and transfer-order flows end to end through the
 * screens. Most tests start by logging in as ana and synchronizing from the Menu. The helpers
 * chain screens: a click makes the current activity start another, proxima waits for that intent
 * and checks its class, and abrir builds the next activity from it. Each step therefore needs the
 * previous screen to have started exactly the expected one. Products are read by typing a code and
 * pressing Enter in edtBuscaProduto. Results are checked three ways: grid counts, Sugar rows whose
 * salvo is still 0, and the documents the server returns on its synchronization routes.
 */
package br.com.quadator.genmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import br.com.quadator.genmobile.Classes.EstoqueAjuste;
import br.com.quadator.genmobile.Classes.EstoqueAjusteItem;
import br.com.quadator.genmobile.Classes.EstoqueInventario;
import br.com.quadator.genmobile.Classes.EstoqueInventarioItem;
import br.com.quadator.genmobile.Classes.EstoqueTransferencia;
import br.com.quadator.genmobile.Classes.EstoqueTransferenciaItem;
import br.com.quadator.genmobile.Telas.Configuracao;
import br.com.quadator.genmobile.Telas.EstoqueAjusteItemDetalhe;
import br.com.quadator.genmobile.Telas.EstoqueInventarioItemDetalhe;
import br.com.quadator.genmobile.Telas.EstoqueTransferenciaItemDetalhe;
import br.com.quadator.genmobile.Telas.ListaEstoqueAjuste;
import br.com.quadator.genmobile.Telas.ListaEstoqueAjusteItem;
import br.com.quadator.genmobile.Telas.ListaEstoqueInventario;
import br.com.quadator.genmobile.Telas.ListaEstoqueInventarioItem;
import br.com.quadator.genmobile.Telas.ListaEstoqueTransferencia;
import br.com.quadator.genmobile.Telas.ListaEstoqueTransferenciaItem;
import br.com.quadator.genmobile.Telas.ListaPedidoTransferenciaItem;
import br.com.quadator.genmobile.Telas.ListaProduto;
import br.com.quadator.genmobile.Telas.Menu;
import br.com.quadator.genmobile.Telas.ScanActivity;
import br.com.quadator.genmobile.Util.HttpRequest;
import cn.pedant.SweetAlert.SweetAlertDialog;

/** Ajustes, inventários, transferências e o pedido de transferência, pelas telas, com dados de uma sincronização. */
public class EstoqueTest extends TesteBase {

    @Test
    public void ajusteListaPesquisaAdicionaEExcluiItens() {
        Menu menu = entrarESincronizar();
        menu.findViewById(R.id.btnAjusteEstoque).performClick();
        // abrir waits for the Menu to start this list and fails if the click opened any other
        // screen.
        ListaEstoqueAjuste lista = abrir(ListaEstoqueAjuste.class, menu);
        GridView grade = lista.findViewById(R.id.gridView);
        // The adapter is filled asynchronously from the synchronized data, so the count is awaited
        // rather than read at once.
        esperar(() -> grade.getAdapter().getCount() == 2);
        // Data com o dia primeiro, como nas outras listas.
        assertEquals("Data: 02/03/2026", texto(grade.getAdapter().getView(0, null, grade), R.id.lblData));

        // Filtering changes the adapter at once, with no wait: one adjustment matches avarias, and
        // empty text brings both back.
        abrirPesquisa(lista).setText("avarias");
        assertEquals(1, grade.getAdapter().getCount());
        abrirPesquisa(lista).setText("");
        assertEquals(2, grade.getAdapter().getCount());

        botaoDoMenu(lista.findViewById(R.id.fabAddEstoqueAjuste)).performClick();
        // No adjustment can be created on the device. The add button only shows a dialog whose
        // text mentions Retaguarda.
        assertTrue(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText().contains("Retaguarda"));

        // Opens the adjustment at position 0, whose two items came from the synchronization.
        grade.performItemClick(null, 0, 0);
        ListaEstoqueAjusteItem itens = abrir(ListaEstoqueAjusteItem.class, lista);
        GridView gradeItens = itens.findViewById(R.id.gridView);
        esperar(() -> gradeItens.getAdapter().getCount() == 2);

        botaoDoMenu(itens.findViewById(R.id.fabAddEstoqueAjusteItem)).performClick();
        // Kept as a controller, unlike screens opened with abrir, because it is paused and resumed
        // later to take in the scanned code.
        ActivityController<EstoqueAjusteItemDetalhe> controle = Robolectric.buildActivity(EstoqueAjusteItemDetalhe.class, proxima(EstoqueAjusteItemDetalhe.class, itens)).setup();
        EstoqueAjusteItemDetalhe detalhe = controle.get();
        TextView nome = detalhe.findViewById(R.id.lblNomeProduto);
        lerCodigo(detalhe, "1001");
        // The label joins the quantity, an X and the description, for example 5.0 X Camiseta
        // Básica Algodão.
        esperar(() -> nome.getText().toString().equals("5.0 X Camiseta Básica Algodão"));
        // The field holds 1, so plus, plus, minus leaves 2. That is the quantity the scanned Tênis
        // line then shows as 2.0.
        detalhe.findViewById(R.id.btnMais).performClick();
        detalhe.findViewById(R.id.btnMais).performClick();
        detalhe.findViewById(R.id.btnMenos).performClick();
        // Código lido pela câmera: a ScanActivity o deixa para a tela que a chamou, que o usa ao voltar.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        detalhe.findViewById(R.id.btnLerCodigoBarras).performClick();
        // handleResult is called directly with a built EAN-13 result instead of a real capture
        // from the camera.
        ScanActivity leitor = Robolectric.buildActivity(ScanActivity.class, proxima(ScanActivity.class, detalhe)).create().get();
        leitor.handleResult(new Result("7891000100035", null, null, BarcodeFormat.EAN_13));
        // Pause then resume runs the detail screen's resume path, which reads the code the scan
        // left behind.
        controle.pause().resume();
        esperar(() -> nome.getText().toString().equals("2.0 X Tênis Corrida Leve"));
        lerCodigo(detalhe, "9999");
        esperarToast("Produto nao encontrado, verifique!");

        // Sugar stores the boolean as 0 or 1, so unsent lines are selected with the text 0. The
        // two lines are 1001 and the scanned 1003, since 9999 stored nothing.
        List<EstoqueAjusteItem> naoEnviados = Select.from(EstoqueAjusteItem.class).where(Condition.prop("salvo").eq("0")).list();
        assertEquals(2, naoEnviados.size());
        assertEquals("1001", naoEnviados.get(0).getCodigo());
        assertEquals("1003", naoEnviados.get(1).getCodigo());

        detalhe.findViewById(R.id.btnVoltar).performClick();
        itens = abrir(ListaEstoqueAjusteItem.class, detalhe);
        GridView gradeNova = itens.findViewById(R.id.gridView);
        esperar(() -> gradeNova.getAdapter().getCount() == 3);

        // O item novo (sem id do servidor) sai só do aparelho; o que veio do servidor sai lá primeiro.
        excluir(itens, 2);
        esperar(() -> gradeNova.getAdapter().getCount() == 2);
        excluir(itens, 0);
        esperarToast("Item Excluido com sucesso!");
        esperar(() -> gradeNova.getAdapter().getCount() == 1);
        // Only item 2 of adjustment 1 is left on the server, so deleting position 0 also removed
        // that line there.
        assertEquals("[2]", itensNoServidor("EstoqueAjustes", "estoqueAjusteId", 1, "estoqueAjusteItemId").toString());
    }

    @Test
    public void inventarioCriadoNoServidorEItensAdicionadosEExcluidos() {
        Menu menu = entrarESincronizar();
        menu.findViewById(R.id.btnInventario).performClick();
        ListaEstoqueInventario lista = abrir(ListaEstoqueInventario.class, menu);
        GridView grade = lista.findViewById(R.id.gridView);
        esperar(() -> grade.getAdapter().getCount() == 2);
        abrirPesquisa(lista).setText("calçados");
        assertEquals(1, grade.getAdapter().getCount());
        abrirPesquisa(lista).setText("");

        // Unlike adjustments, an inventory can be created on the device. The dialog takes its
        // observation, and the server gives the new inventory id 3.
        botaoDoMenu(lista.findViewById(R.id.fabAddEstoqueInventario)).performClick();
        Dialog pergunta = ShadowDialog.getLatestDialog();
        campo(pergunta.getWindow().getDecorView()).setText("balanço de abril");
        confirmar();
        esperar(() -> grade.getAdapter().getCount() == 3);
        // Three local rows show the new inventory was stored on the device as well as listed.
        assertEquals(3, SugarRecord.count(EstoqueInventario.class));
        // The observation is upper-cased before sending, so balanço de abril arrives as BALANÇO DE
        // ABRIL.
        assertEquals("BALANÇO DE ABRIL", noServidor("Inventario", "estoqueInventarioId", 3).get("observacao").getAsString());

        grade.performItemClick(null, 0, 0);
        ListaEstoqueInventarioItem itens = abrir(ListaEstoqueInventarioItem.class, lista);
        GridView gradeItens = itens.findViewById(R.id.gridView);
        esperar(() -> gradeItens.getAdapter().getCount() == 3);

        botaoDoMenu(itens.findViewById(R.id.fabAddItem)).performClick();
        EstoqueInventarioItemDetalhe detalhe = abrir(EstoqueInventarioItemDetalhe.class, itens);
        TextView nome = detalhe.findViewById(R.id.lblNomeProduto);
        lerCodigo(detalhe, "1001");
        esperar(() -> nome.getText().toString().equals("9.0 X Camiseta Básica Algodão"));
        // The field is back at 1 after a read, so this single plus makes 1004 enter with 2.0.
        detalhe.findViewById(R.id.btnMais).performClick();
        lerCodigo(detalhe, "1004");
        esperar(() -> nome.getText().toString().equals("2.0 X Meia Cano Médio Pacote com 3"));
        lerCodigo(detalhe, "0000");
        esperarToast("Produto nao encontrado, verifique!");
        List<EstoqueInventarioItem> naoEnviados = Select.from(EstoqueInventarioItem.class).where(Condition.prop("salvo").eq("0")).list();
        // Two unsent lines, from reading 1001 and 1004. The unknown 0000 stored nothing.
        assertEquals(2, naoEnviados.size());

        detalhe.findViewById(R.id.btnVoltar).performClick();
        itens = abrir(ListaEstoqueInventarioItem.class, detalhe);
        GridView gradeNova = itens.findViewById(R.id.gridView);
        esperar(() -> gradeNova.getAdapter().getCount() == 4);
        excluir(itens, 3);
        esperar(() -> gradeNova.getAdapter().getCount() == 3);
        excluir(itens, 1);
        esperarToast("Item Excluido com sucesso!");
        esperar(() -> gradeNova.getAdapter().getCount() == 2);
        // Items 1 and 3 of inventory 1 remain on the server, so item 2 is the one whose delete
        // reached it.
        assertEquals("[1, 3]", itensNoServidor("Inventario", "estoqueInventarioId", 1, "estoqueInventarioItemId").toString());
    }

    @Test
    public void transferenciaListaSoAsEnviadasEAdicionaEExcluiItens() {
        Menu menu = entrarESincronizar();
        menu.findViewById(R.id.btnTransferirProduto).performClick();
        ListaEstoqueTransferencia lista = abrir(ListaEstoqueTransferencia.class, menu);
        GridView grade = lista.findViewById(R.id.gridView);
        // A de status APP é o pedido em aberto do aparelho e fica fora desta lista.
        esperar(() -> grade.getAdapter().getCount() == 1);
        // The single listed transfer must be the one already sent. The open APP order is left out
        // of this list.
        assertEquals("Reposição Loja Shopping", ((EstoqueTransferencia) grade.getAdapter().getItem(0)).getDescricao());
        abrirPesquisa(lista).setText("centro");
        // No listed transfer matches centro, so the filter can leave the grid empty.
        assertEquals(0, grade.getAdapter().getCount());
        abrirPesquisa(lista).setText("");
        botaoDoMenu(lista.findViewById(R.id.fabAddEstoqueTransferencia)).performClick();
        assertTrue(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText().contains("Retaguarda"));

        grade.performItemClick(null, 0, 0);
        ListaEstoqueTransferenciaItem itens = abrir(ListaEstoqueTransferenciaItem.class, lista);
        GridView gradeItens = itens.findViewById(R.id.gridView);
        esperar(() -> gradeItens.getAdapter().getCount() == 3);
        // 1005 is at the top because this list puts the most recent item first, which the later
        // asserts also rely on.
        assertEquals("1005", ((EstoqueTransferenciaItem) gradeItens.getAdapter().getItem(0)).getCodigo());

        botaoDoMenu(itens.findViewById(R.id.fabAddItem)).performClick();
        EstoqueTransferenciaItemDetalhe detalhe = abrir(EstoqueTransferenciaItemDetalhe.class, itens);
        TextView nome = detalhe.findViewById(R.id.lblNomeProduto);
        lerCodigo(detalhe, "1004");
        // This new line shows 1, while the calça read next shows 3.0 because it is added onto a
        // line the transfer already had.
        esperar(() -> nome.getText().toString().equals("1 X Meia Cano Médio Pacote com 3"));
        lerCodigo(detalhe, "1002");
        esperar(() -> nome.getText().toString().equals("3.0 X Calça Jeans Slim Masculina"));
        lerCodigo(detalhe, "8888");
        esperarToast("Produto nao encontrado, verifique!");

        detalhe.findViewById(R.id.btnVoltar).performClick();
        itens = abrir(ListaEstoqueTransferenciaItem.class, detalhe);
        GridView gradeNova = itens.findViewById(R.id.gridView);
        // Four lines: the three from the server plus the new meia, since reading the calça raised
        // its existing line instead.
        esperar(() -> gradeNova.getAdapter().getCount() == 4);
        // Mais recentes primeiro: a calça, somada por último, e a meia nova.
        assertEquals("1002", ((EstoqueTransferenciaItem) gradeNova.getAdapter().getItem(0)).getCodigo());
        assertEquals("1004", ((EstoqueTransferenciaItem) gradeNova.getAdapter().getItem(1)).getCodigo());
        excluir(itens, 1);
        esperar(() -> gradeNova.getAdapter().getCount() == 3);
        excluir(itens, 0);
        esperarToast("Item Excluido com sucesso!");
        esperar(() -> gradeNova.getAdapter().getCount() == 2);
        // Transfer 1 keeps items 1 and 3 on the server, so the server line deleted at position 0
        // was item 2.
        assertEquals("[1, 3]", itensNoServidor("EstoqueTransferencia", "estoqueTransferirId", 1, "estoqueTransferenciaItemId").toString());
    }

    @Test
    public void pedidoTransferenciaFinalizadoDepoisDeSincronizarECriadoDeNovo() {
        Menu menu = entrarESincronizar();
        menu.findViewById(R.id.btnPedidoTransferencia).performClick();
        ListaPedidoTransferenciaItem pedido = abrir(ListaPedidoTransferenciaItem.class, menu);
        GridView grade = pedido.findViewById(R.id.gridView);
        // O pedido em aberto (status APP) veio na sincronização; itens mais recentes primeiro.
        esperar(() -> grade.getAdapter().getCount() == 2);
        assertEquals("1006", ((EstoqueTransferenciaItem) grade.getAdapter().getItem(0)).getCodigo());

        pedido.findViewById(R.id.fabItemListarTodos).performClick();
        Intent todos = proxima(ListaProduto.class, pedido);
        // Listing all products passes the open order as the estoque_transferencia extra. Its id,
        // 2, is the APP order that came with the synchronization.
        assertEquals(2, (int) ((EstoqueTransferencia) todos.getSerializableExtra("estoque_transferencia")).getEstoqueTransferirId());
        pedido.findViewById(R.id.fabAddProduto).performClick();
        EstoqueTransferenciaItemDetalhe detalhe = abrir(EstoqueTransferenciaItemDetalhe.class, pedido);
        lerCodigo(detalhe, "1003");
        TextView nome = detalhe.findViewById(R.id.lblNomeProduto);
        esperar(() -> nome.getText().toString().equals("1 X Tênis Corrida Leve"));
        // Leaving with back instead of btnVoltar still opens the order list again, which then
        // shows three lines.
        detalhe.onBackPressed();
        pedido = abrir(ListaPedidoTransferenciaItem.class, detalhe);
        GridView gradeNova = pedido.findViewById(R.id.gridView);
        esperar(() -> gradeNova.getAdapter().getCount() == 3);
        assertEquals("1003", ((EstoqueTransferenciaItem) gradeNova.getAdapter().getItem(0)).getCodigo());

        // Com item não enviado, finalizar oferece sincronizar; depois da sincronização, confirma.
        pedido.findViewById(R.id.fabFinalizarPedido).performClick();
        // The 1003 line is still unsent, so finishing first offers to synchronize. Confirming runs
        // that synchronization behind a progress dialog.
        assertEquals("Itens ainda nao sincronizados, deseja sincronizar?", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        confirmar();
        Dialog progresso = ShadowDialog.getLatestDialog();
        esperar(() -> !progresso.isShowing());
        pedido.findViewById(R.id.fabFinalizarPedido).performClick();
        assertEquals("Deseja finalizar o pedido de Transferencia?", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        confirmar();
        esperar(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && "Pedido Confirmado!".equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));
        // Once finished, no APP order is left locally. On the server, order 2 becomes PENDENTE and
        // holds three items, the one added here included.
        assertEquals(0, SugarRecord.find(EstoqueTransferencia.class, "status = ?", "APP").size());
        assertEquals("PENDENTE", noServidor("EstoqueTransferencia", "estoqueTransferirId", 2).get("status").getAsString());
        assertEquals("[4, 5, 6]", itensNoServidor("EstoqueTransferencia", "estoqueTransferirId", 2, "estoqueTransferenciaItemId").toString());
        // Closing the confirmation dialog finishes the order screen.
        confirmar();
        assertTrue(pedido.isFinishing());

        // Sem pedido em aberto, a tela pede a descrição de um novo; recusar fecha a tela.
        menu.findViewById(R.id.btnPedidoTransferencia).performClick();
        ListaPedidoTransferenciaItem semPedido = abrir(ListaPedidoTransferenciaItem.class, menu);
        // The cancel button is pressed directly, because confirmar only ever reaches
        // confirm_button.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertTrue(semPedido.isFinishing());

        menu.findViewById(R.id.btnPedidoTransferencia).performClick();
        ListaPedidoTransferenciaItem novo = abrir(ListaPedidoTransferenciaItem.class, menu);
        campo(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("reposição");
        confirmar();
        Toolbar titulo = novo.findViewById(R.id.toolbar);
        // The title is awaited because it only shows the upper-cased description followed by -
        // Itens after the server has created the order.
        esperar(() -> "REPOSIÇÃO - Itens".contentEquals(titulo.getTitle()));
        List<EstoqueTransferencia> abertos = SugarRecord.find(EstoqueTransferencia.class, "status = ?", "APP");
        assertEquals(1, abertos.size());
        // The new order carries user id 1, the id of ana, who logged in for this test.
        assertEquals(1, (int) abertos.get(0).getUsuarioId());
        JsonObject criado = noServidor("EstoqueTransferencia", "estoqueTransferirId", 3);
        assertEquals("REPOSIÇÃO", criado.get("descricao").getAsString());
        assertEquals("APP", criado.get("status").getAsString());
    }

    @Test
    public void exclusaoRecusadaComErroMaiusculoMantemOItem() {
        Menu menu = entrarESincronizar();
        // O servidor recusa com "Erro", maiúsculo; o item fica lá e tem de ficar no aparelho.
        servidor.responder("GET /gen/rest/TSMInventario/ExcluirItem/", "Erro: inventário já fechado");
        servidor.responder("GET /gen/rest/TSMEstoqueTransferencia/ExcluirItem/", "Erro: pedido em separação");
        // Counts are taken before any delete, so equal counts afterwards prove that no local row
        // was removed.
        long inventariados = SugarRecord.count(EstoqueInventarioItem.class);
        long transferidos = SugarRecord.count(EstoqueTransferenciaItem.class);

        menu.findViewById(R.id.btnInventario).performClick();
        ListaEstoqueInventario lista = abrir(ListaEstoqueInventario.class, menu);
        GridView grade = lista.findViewById(R.id.gridView);
        esperar(() -> grade.getAdapter().getCount() == 2);
        grade.performItemClick(null, 0, 0);
        ListaEstoqueInventarioItem itens = abrir(ListaEstoqueInventarioItem.class, lista);
        GridView gradeItens = itens.findViewById(R.id.gridView);
        esperar(() -> gradeItens.getAdapter().getCount() == 3);
        excluir(itens, 1);
        // The toast appends the server's own text, so a reply that starts with a capital E still
        // counts as a refusal.
        esperarToast("Erro ao excluir item. Erro: inventário já fechado");
        assertEquals(inventariados, SugarRecord.count(EstoqueInventarioItem.class));

        menu.findViewById(R.id.btnPedidoTransferencia).performClick();
        ListaPedidoTransferenciaItem pedido = abrir(ListaPedidoTransferenciaItem.class, menu);
        GridView gradePedido = pedido.findViewById(R.id.gridView);
        esperar(() -> gradePedido.getAdapter().getCount() == 2);
        // Position 0 of the open order is a synchronized line, so deleting it asks the server,
        // which refuses.
        excluir(pedido, 0);
        esperarToast("Erro ao excluir item. Erro: pedido em separação");
        assertEquals(transferidos, SugarRecord.count(EstoqueTransferenciaItem.class));
    }

    @Test
    public void pedidoTransferenciaQueOServidorNaoCriaMostraErroEFecha() {
        // Resposta "null": nenhum pedido foi criado, e a tela não pode seguir sem ele.
        servidor.responder("POST /gen/rest/TSMEstoqueTransferencia/EstoqueTransferencia", "null");
        // There is no login and no synchronization, so with no open order the screen opens
        // straight into the description dialog.
        ListaPedidoTransferenciaItem pedido = Robolectric.buildActivity(ListaPedidoTransferenciaItem.class).setup().get();
        campo(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("reposição");
        confirmar();
        esperar(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && "Erro...".equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));
        // Closing the error dialog finishes the screen, since there is no order to show.
        confirmar();
        assertTrue(pedido.isFinishing());
    }

    @Test
    public void quantidadeApagadaContaComoUmNasTelasDeItem() {
        // With the online lookup on, reads go to the server, so none of the three screens needs
        // synchronized data.
        contexto().getSharedPreferences("config", 0).edit().putBoolean(Configuracao.CONFIG_CONSULTA_PRODUTO_ONLINE, true).commit();
        Gson gson = new Gson();
        // Each row pairs a detail screen with the extra name it reads and a document of that kind.
        // The document is taken from the server's synchronization route and converted with Gson.
        Object[][] telas = {
                {EstoqueAjusteItemDetalhe.class, "estoque_ajuste", gson.fromJson(noServidor("EstoqueAjustes", "estoqueAjusteId", 1), EstoqueAjuste.class)},
                {EstoqueInventarioItemDetalhe.class, "estoque_inventario", gson.fromJson(noServidor("Inventario", "estoqueInventarioId", 1), EstoqueInventario.class)},
                {EstoqueTransferenciaItemDetalhe.class, "estoque_transferencia", gson.fromJson(noServidor("EstoqueTransferencia", "estoqueTransferirId", 1), EstoqueTransferencia.class)}};
        for (Object[] tela : telas) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> classe = (Class<? extends Activity>) tela[0];
            Activity detalhe = Robolectric.buildActivity(classe,
                    new Intent(contexto(), classe).putExtra((String) tela[1], (java.io.Serializable) tela[2])).setup().get();
            EditText quantidade = detalhe.findViewById(R.id.edtQtd);
            quantidade.setText("");
            detalhe.findViewById(R.id.btnMais).performClick();
            // An empty field counts as 1, so one plus gives 2, shown as 2.0.
            assertEquals("2.0", quantidade.getText().toString());

            // Busca com o campo vazio: o item entra com 1, a quantidade com que o campo abre, e o progresso fecha.
            quantidade.setText("");
            lerCodigo(detalhe, "1004");
            TextView nome = detalhe.findViewById(R.id.lblNomeProduto);
            // Checked with endsWith, since the quantity prefix is formatted differently across
            // these screens.
            esperar(() -> nome.getText().toString().endsWith("Meia Cano Médio Pacote com 3"));
            // The lookup must close its progress dialog even when the quantity field was empty.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    // ------------------------------------------------------------ auxiliares

    /** Entra como ana e sincroniza pelo menu, como um usuário novo faria. */
    private Menu entrarESincronizar() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUsuario)).setText("ana");
        ((EditText) login.findViewById(R.id.edtSenha)).setText("1234");
        login.findViewById(R.id.btnEntrar).performClick();
        Menu menu = abrir(Menu.class, login);

        // Synchronizing first asks for confirmation. The progress dialog shown after confirming
        // closes when the download ends.
        shadowOf(menu).clickMenuItem(R.id.btnSincronizar);
        confirmar();
        Dialog progresso = ShadowDialog.getLatestDialog();
        esperar(() -> !progresso.isShowing());
        return menu;
    }

    /** O documento como o servidor o entregaria agora numa sincronização. */
    private JsonObject noServidor(String rota, String campoId, int id) {
        // Returns the first document whose campoId equals id. A reply that is not a JSON array
        // fails the test here.
        String resposta = new HttpRequest().GetFromUrl(servidor.getEndereco() + "TSMSincronizar/" + rota);
        for (JsonElement documento : JsonParser.parseString(resposta).getAsJsonArray()) {
            if (documento.getAsJsonObject().get(campoId).getAsInt() == id) return documento.getAsJsonObject();
        }
        throw new AssertionError(rota + " " + id + " não está no servidor");
    }

    /** Os ids dos itens do documento no servidor. */
    private List<Integer> itensNoServidor(String rota, String campoId, int id, String campoItem) {
        List<Integer> ids = new ArrayList<>();
        for (Map.Entry<String, JsonElement> campo : noServidor(rota, campoId, id).entrySet()) {
            // Every field whose name starts with lista is read as an item array, such as
            // listaEstoqueInventarioItem, so the route's own item key never needs naming.
            if (campo.getKey().startsWith("lista")) {
                for (JsonElement item : campo.getValue().getAsJsonArray()) ids.add(item.getAsJsonObject().get(campoItem).getAsInt());
            }
        }
        return ids;
    }

    /** Espera a tela de origem abrir a próxima e a cria com a intent recebida. */
    private static <T extends Activity> T abrir(Class<T> classe, Activity origem) {
        return Robolectric.buildActivity(classe, proxima(classe, origem)).setup().get();
    }

    private static Intent proxima(Class<?> classe, Activity origem) {
        Intent[] proxima = new Intent[1];
        // A lambda cannot assign a local variable, so the intent is kept in a one-slot array.
        // getNextStartedActivity consumes each intent, so it is read only once.
        esperar(() -> (proxima[0] = shadowOf(origem).getNextStartedActivity()) != null);
        assertEquals(classe.getName(), proxima[0].getComponent().getClassName());
        return proxima[0];
    }

    private static void lerCodigo(Activity detalhe, String codigo) {
        EditText busca = detalhe.findViewById(R.id.edtBuscaProduto);
        busca.setText(codigo);
        // Only the ACTION_DOWN of Enter is dispatched, so the detail screens must start their
        // lookup on that event alone.
        busca.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** Toca o item e responde Sim à pergunta. */
    private static void excluir(Activity tela, int posicao) {
        GridView grade = tela.findViewById(R.id.gridView);
        grade.performItemClick(null, posicao, 0);
        AlertDialog pergunta = (AlertDialog) ShadowDialog.getLatestDialog();
        // The delete question is a plain AlertDialog, unlike the SweetAlert dialogs that confirmar
        // answers.
        pergunta.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** O botão principal de um FloatingActionMenu sem itens. */
    private static View botaoDoMenu(FloatingActionMenu menu) {
        // The main button sits among the menu's other children, so the first FloatingActionButton
        // found is the one returned.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i) instanceof FloatingActionButton) return menu.getChildAt(i);
        }
        throw new AssertionError("menu sem botão");
    }

    private static void confirmar() {
        // Always answers the latest dialog, so it must be called right after the dialog it is
        // meant for has been shown.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }
}
