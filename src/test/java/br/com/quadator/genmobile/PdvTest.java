/*
 * Robolectric tests of the point-of-sale screens, with coupon and item data stored through
 * SugarRecord. PDVPrincipal shows the items and totals of the stored coupon, and can delete an
 * item after confirmation. PDVCupomItemDetalhe adds products, found by code or barcode, to a
 * single coupon, then resets the quantity field. PDVCliente and PDVFinalizacao list customers from
 * the server, filter them by search and continue through the "Pular" button. Because loading is
 * asynchronous, results are awaited through esperar and esperarToast instead of being read right
 * away.
 */
package br.com.quadator.genmobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import br.com.quadator.genmobile.Classes.PDVCupom;
import br.com.quadator.genmobile.Classes.PDVCupomItem;
import br.com.quadator.genmobile.Classes.Produto;
import br.com.quadator.genmobile.Telas.Configuracao;
import br.com.quadator.genmobile.Telas.PDVCliente;
import br.com.quadator.genmobile.Telas.PDVCupomItemDetalhe;
import br.com.quadator.genmobile.Telas.PDVFinalizacao;
import br.com.quadator.genmobile.Telas.PDVPrincipal;
import br.com.quadator.genmobile.Util.HttpRequest;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.orm.SugarContext;
import com.orm.SugarRecord;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class PdvTest extends TesteBase {

    @Test
    public void principalMostraItensETotaisDoCupomEExcluiItemTocado() {
        // Sugar has to be set up before the records below are saved.
        SugarContext.init(contexto());
        PDVCupom cupom = new PDVCupom();
        // The coupon total is set directly to 90. The 10 discount here is not derived from the
        // items.
        cupom.setValorTotal(90);
        cupom.setValorDesconto(10);
        SugarRecord.save(cupom);
        // Item totals are 2 x 20 = 40 and 1 x 50 = 50, so the subtotal shown is 100.
        SugarRecord.save(item("1001", "Camiseta", 2, 20));
        SugarRecord.save(item("1004", "Meia", 1, 50));

        PDVPrincipal tela = Robolectric.buildActivity(PDVPrincipal.class, launcher(PDVPrincipal.class)).setup().get();
        // The totals are filled in asynchronously, so the test waits for the text instead of
        // reading it at once.
        esperar(() -> texto(tela, R.id.txtTotal).equals("R$ 90,00"));
        assertEquals("2", texto(tela, R.id.txtQuantidadeItens));
        assertEquals("R$ 100,00", texto(tela, R.id.txtSubTotal));
        assertEquals("R$ 10,00", texto(tela, R.id.txtDesconto));
        GridView grade = tela.findViewById(R.id.gridView);
        // Position 0 holds "Meia", the item saved last, so the grid lists the newest item first.
        View linha = grade.getAdapter().getView(0, null, grade);
        assertEquals("Meia", texto(linha, R.id.produtoDescricao));
        assertEquals("Qtd.: 1,0 X R$ 50,00", texto(linha, R.id.produtoQuantidade));
        assertEquals("Camiseta", texto(grade.getAdapter().getView(1, null, grade), R.id.produtoDescricao));

        tela.findViewById(R.id.btnLerCodigoBarras).performClick();
        assertEquals(PDVCupomItemDetalhe.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
        tela.findViewById(R.id.btnFinalizar).performClick();
        assertEquals(PDVCliente.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());

        // Tapping the "Meia" row asks for confirmation, and the item is only deleted once the
        // positive button is pressed.
        grade.performItemClick(linha, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperarToast("Item Excluido com sucesso!");
        // The total becomes 40, the 2 x 20 of the remaining "Camiseta". This means it is
        // recomputed from the items, and the earlier discount of 10 is not taken off.
        esperar(() -> texto(tela, R.id.txtTotal).equals("R$ 40,00"));
        assertEquals("1", texto(tela, R.id.txtQuantidadeItens));
        assertEquals("Camiseta", texto(grade.getAdapter().getView(0, null, grade), R.id.produtoDescricao));
        assertEquals(1, SugarRecord.count(PDVCupomItem.class));
        assertEquals(40, SugarRecord.first(PDVCupom.class).getValorTotal(), 0.001);
    }

    @Test
    public void principalSemCupomGravadoMostraTotaisZerados() {
        PDVPrincipal tela = Robolectric.buildActivity(PDVPrincipal.class, launcher(PDVPrincipal.class)).setup().get();
        esperar(() -> texto(tela, R.id.txtTotal).equals("R$ 0,00"));
        assertEquals("0", texto(tela, R.id.txtQuantidadeItens));
        assertEquals("R$ 0,00", texto(tela, R.id.txtSubTotal));
    }

    @Test
    public void detalheAdicionaProdutoDigitadoAoCupomERecusaCodigoDesconhecido() {
        SugarContext.init(contexto());
        // Grava os produtos como a sincronização faz.
        String json = new HttpRequest().GetFromUrl(servidor.getEndereco() + "TSMSincronizar/ProdutosPaginado/0/1000");
        for (JsonElement produto : JsonParser.parseString(json).getAsJsonArray()) {
            SugarRecord.save(new Gson().fromJson(produto, Produto.class));
        }
        // The controller is kept so that the main screen can be paused, stopped and later
        // restarted.
        ActivityController<PDVPrincipal> principal = Robolectric.buildActivity(PDVPrincipal.class, launcher(PDVPrincipal.class)).setup();
        principal.get().findViewById(R.id.btnLerCodigoBarras).performClick();
        Intent abrir = shadowOf(principal.get()).getNextStartedActivity();
        // The main screen goes into the background the same way it would when the detail screen
        // opens on top of it.
        principal.pause().stop();
        PDVCupomItemDetalhe detalhe = Robolectric.buildActivity(PDVCupomItemDetalhe.class, abrir).setup().get();

        digitarComEnter(detalhe, "1001", 2);
        // The quantity field starts at 1 and two taps on "+" make it 3, so the label reads "3.0
        // X".
        esperar(() -> texto(detalhe, R.id.lblNomeProduto).equals("3.0 X Camiseta Básica Algodão"));
        // After an item is added the quantity field returns to "1", ready for the next scan.
        assertEquals("1", texto(detalhe, R.id.edtQtd));
        digitarComEnter(detalhe, "7891000100042", 0);
        esperar(() -> texto(detalhe, R.id.lblNomeProduto).equals("1 X Meia Cano Médio Pacote com 3"));
        // The second product goes into the same coupon, so only one coupon exists.
        assertEquals(1, SugarRecord.count(PDVCupom.class));
        // The total is 3 x 49.9 + 1 x 29.9 = 149.7 + 29.9 = 179.6.
        assertEquals(3 * 49.9 + 29.9, SugarRecord.first(PDVCupom.class).getValorTotal(), 0.001);

        digitarComEnter(detalhe, "9999", 0);
        esperarToast("Produto nao encontrado, verifique!");
        // An unknown code adds nothing, so the item count stays at the 2 items already there.
        assertEquals(2, SugarRecord.count(PDVCupomItem.class));

        detalhe.findViewById(R.id.btnVoltar).performClick();
        // When the main screen restarts it reloads the coupon and shows the items added on the
        // detail screen.
        principal.restart().resume();
        esperar(() -> texto(principal.get(), R.id.txtTotal).equals("R$ 179,60"));
        assertEquals("2", texto(principal.get(), R.id.txtQuantidadeItens));
        GridView grade = principal.get().findViewById(R.id.gridView);
        // Position 1 is "Camiseta", the older of the two items, priced 3 x 49.90 = 149.70.
        View linha = grade.getAdapter().getView(1, null, grade);
        assertEquals("Qtd.: 3,0 X R$ 49,90", texto(linha, R.id.produtoQuantidade));
        assertEquals("R$ 149,70", texto(linha, R.id.produtoTotal));
    }

    @Test
    public void detalheComQuantidadeApagadaContaUmNoMaisENaLeitura() {
        // No products are saved locally in this test, so code 1001 can only be found through the
        // online lookup that is switched on here.
        contexto().getSharedPreferences("config", 0).edit().putBoolean(Configuracao.CONFIG_CONSULTA_PRODUTO_ONLINE, true).commit();
        PDVPrincipal principal = Robolectric.buildActivity(PDVPrincipal.class, launcher(PDVPrincipal.class)).setup().get();
        principal.findViewById(R.id.btnLerCodigoBarras).performClick();
        PDVCupomItemDetalhe detalhe = Robolectric.buildActivity(PDVCupomItemDetalhe.class, shadowOf(principal).getNextStartedActivity()).setup().get();
        EditText quantidade = detalhe.findViewById(R.id.edtQtd);

        // Campo apagado vale 1, o que ele mostra ao abrir e depois de cada item.
        quantidade.setText("");
        detalhe.findViewById(R.id.btnMais).performClick();
        // The empty field counts as 1, so one tap on "+" gives 2.0.
        assertEquals("2.0", texto(detalhe, R.id.edtQtd));
        quantidade.setText("");
        digitarComEnter(detalhe, "1001", 0);
        // The test waits for both the reset field and the saved item, because the lookup finishes
        // asynchronously.
        esperar(() -> texto(detalhe, R.id.edtQtd).equals("1") && SugarRecord.count(PDVCupomItem.class) == 1);
        assertEquals(1, SugarRecord.first(PDVCupomItem.class).getQuantidade(), 0.001);
        // The coupon total is 1 x 49.9, which confirms that the empty field was taken as 1.
        assertEquals(49.9, SugarRecord.first(PDVCupom.class).getValorTotal(), 0.001);
    }

    @Test
    public void finalizarAbreClienteEPularAbreFinalizacaoQueListamClientesSemAcentoEPesquisam() {
        AppCompatActivity tela = Robolectric.buildActivity(PDVPrincipal.class, launcher(PDVPrincipal.class)).setup().get();
        tela.findViewById(R.id.btnFinalizar).performClick();
        // Both screens show the same customer list. On each pass tela is replaced by the screen
        // just built, so the next intent is read from it.
        for (Class<? extends AppCompatActivity> classe : new Class[]{PDVCliente.class, PDVFinalizacao.class}) {
            Intent abrir = shadowOf(tela).getNextStartedActivity();
            assertEquals(classe.getName(), abrir.getComponent().getClassName());
            tela = Robolectric.buildActivity(classe, abrir).setup().get();
            GridView grade = tela.findViewById(R.id.gridView);
            // The list holds three entries: "Consumidor Final" and the two customers from the
            // server.
            esperar(() -> grade.getAdapter().getCount() == 3);
            assertEquals("Consumidor Final", texto(grade.getAdapter().getView(0, null, grade), R.id.txtDescricao));
            View joao = grade.getAdapter().getView(1, null, grade);
            assertEquals("Joao Conceicao Araujo", texto(joao, R.id.txtDescricao));
            assertEquals("123.456.789-09", texto(joao, R.id.txtCnpjCpf));
            assertEquals("12.345.678-9", texto(joao, R.id.txtIERG));
            // The address is built as street, number, complement and neighbourhood, followed by a
            // line break, the city and the postal code.
            assertEquals("Rua das Acacias, 120, Apto 32, Jardim Paulista\nSao Paulo 01423-000", texto(joao, R.id.txtEndereco));
            assertEquals("Mercadinho Boa Vista Ltda", texto(grade.getAdapter().getView(2, null, grade), R.id.txtDescricao));

            // "joao araujo" só está no nome fantasia.
            EditText pesquisa = abrirPesquisa(tela);
            pesquisa.setText("joao araujo");
            // The search checks more than the name shown, because only the trade name matches
            // "joao araujo".
            assertEquals(1, grade.getAdapter().getCount());
            assertEquals("Joao Conceicao Araujo", texto(grade.getAdapter().getView(0, null, grade), R.id.txtDescricao));
            // The uppercase query still matches "Mercadinho", so the search ignores case.
            pesquisa.setText("MERCADINHO");
            assertEquals("Mercadinho Boa Vista Ltda", texto(grade.getAdapter().getView(0, null, grade), R.id.txtDescricao));
            // Clearing the query brings back all three entries.
            pesquisa.setText("");
            assertEquals(3, grade.getAdapter().getCount());
            // Pular deixa o cliente de lado e segue para a finalização.
            tela.findViewById(R.id.btnPular).performClick();
        }
    }

    @Test
    public void clienteEFinalizacaoComServidorForaFechamOProgressoESeguem() {
        // Fora do ar, o HttpRequest devolve a mensagem da falha no lugar da lista de clientes.
        servidor.parar();
        AppCompatActivity tela = Robolectric.buildActivity(PDVPrincipal.class, launcher(PDVPrincipal.class)).setup().get();
        tela.findViewById(R.id.btnFinalizar).performClick();
        for (Class<? extends AppCompatActivity> classe : new Class[]{PDVCliente.class, PDVFinalizacao.class}) {
            tela = Robolectric.buildActivity(classe, shadowOf(tela).getNextStartedActivity()).setup().get();
            // The newest dialog is the progress dialog that the screen opened while loading
            // customers.
            Dialog progresso = ShadowDialog.getLatestDialog();
            esperar(() -> !progresso.isShowing());
            // A failed load leaves the list empty and does not break the screen, so "Pular" still
            // moves on.
            assertEquals(0, ((GridView) tela.findViewById(R.id.gridView)).getAdapter().getCount());
            tela.findViewById(R.id.btnPular).performClick();
        }
    }

    /**
     * Builds an unsaved coupon item whose total is quantity x unit price, for example 2 x 20 = 40.
     */
    private static PDVCupomItem item(String codigo, String descricao, double quantidade, double unitario) {
        PDVCupomItem item = new PDVCupomItem();
        item.setCodigo(codigo);
        item.setDescricao(descricao);
        item.setQuantidade(quantidade);
        item.setValorUnitario(unitario);
        item.setValorTotal(quantidade * unitario);
        return item;
    }

    /** Digita o código, toca "+" as vezes pedidas e aperta Enter no campo de busca. */
    private static void digitarComEnter(Activity tela, String codigo, int mais) {
        EditText busca = tela.findViewById(R.id.edtBuscaProduto);
        busca.setText(codigo);
        for (int i = 0; i < mais; i++) {
            tela.findViewById(R.id.btnMais).performClick();
        }
        // A full press is sent, down and then up, so a key listener that reacts to either action
        // still fires.
        busca.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        busca.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }
}
