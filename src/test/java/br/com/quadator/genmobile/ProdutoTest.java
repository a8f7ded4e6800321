/*
 * Covers the product list, barcode reading, the product detail used by a transfer order, and
 * full-size photo viewing. The tests build screens under Robolectric and fill data in one of two
 * ways. Either guardarProdutos stores the server's products in Sugar, as a sync would, or the
 * screens are configured to query products online. A started activity is always read from the
 * shadow's next started intent and built from that intent, so data passes between screens as the
 * app sends it. Scanning goes through lerNoScanner, which plays the scanner's part and finishes
 * it. Image checks advance the main looper clock, because loaded images arrive only as time
 * passes.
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
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import br.com.quadator.genmobile.Classes.EstoqueAjuste;
import br.com.quadator.genmobile.Classes.EstoqueAjusteItem;
import br.com.quadator.genmobile.Classes.EstoqueInventario;
import br.com.quadator.genmobile.Classes.EstoqueTransferencia;
import br.com.quadator.genmobile.Classes.EstoqueTransferenciaItem;
import br.com.quadator.genmobile.Classes.Produto;
import br.com.quadator.genmobile.Telas.AbrirImagem;
import br.com.quadator.genmobile.Telas.Configuracao;
import br.com.quadator.genmobile.Telas.ConsultaEstoqueGrade;
import br.com.quadator.genmobile.Telas.EstoqueAjusteItemDetalhe;
import br.com.quadator.genmobile.Telas.EstoqueInventarioItemDetalhe;
import br.com.quadator.genmobile.Telas.EstoqueTransferenciaItemDetalhe;
import br.com.quadator.genmobile.Telas.ListaPedidoTransferenciaItem;
import br.com.quadator.genmobile.Telas.ListaProduto;
import br.com.quadator.genmobile.Telas.ProdutoFinalizacao;
import br.com.quadator.genmobile.Telas.PDVCupomItemDetalhe;
import br.com.quadator.genmobile.Telas.ScanActivity;
import br.com.quadator.genmobile.Util.HttpRequest;

/** Lista de produtos, leitor de código, detalhe do produto no pedido de transferência e a foto. */
public class ProdutoTest extends TesteBase {

    @Test
    public void listaLocalOrdenadaPesquisaEAbreAGrade() {
        // guardarProdutos also initialises Sugar, so it must run before the activity queries the
        // local table.
        guardarProdutos();
        ListaProduto lista = Robolectric.buildActivity(ListaProduto.class).setup().get();
        GridView grade = lista.findViewById(R.id.gridView);
        esperar(() -> grade.getAdapter().getCount() == 6);
        // The descriptions come out in alphabetical order, whatever order the server returned them
        // in.
        assertEquals(List.of("Boné Aba Curva", "Calça Jeans Slim Masculina", "Camiseta Básica Algodão",
                "Jaqueta Corta-Vento", "Meia Cano Médio Pacote com 3", "Tênis Corrida Leve"), textos(grade, R.id.produtoDescricao));

        // descrição, fornecedor, código do fornecedor, EAN do fornecedor, código e EAN
        String[][] pesquisas = {{"jaqueta", "Cod.: 1006"}, {"santa rita", "Cod.: 1001", "Cod.: 1004"}, {"vi-js40", "Cod.: 1002"},
                {"7894440001054", "Cod.: 1005"}, {"1003", "Cod.: 1003"}, {"7891000100066", "Cod.: 1006"}};
        // Each row holds a query followed by the codes expected for it. subList(1, …) drops the
        // query, and the query is the assertion message, so a failure names the search. A row can
        // expect several codes, as with the supplier search, which returns two products.
        for (String[] pesquisa : pesquisas) {
            abrirPesquisa(lista).setText(pesquisa[0]);
            assertEquals(pesquisa[0], List.of(pesquisa).subList(1, pesquisa.length), textos(grade, R.id.produtoCodigo));
        }
        // An empty query must restore all 6 products, not leave the last filter in place.
        abrirPesquisa(lista).setText("");
        assertEquals(6, grade.getAdapter().getCount());

        grade.performItemClick(null, 0, 0);
        Intent intent = shadowOf(lista).getNextStartedActivity();
        assertEquals(ConsultaEstoqueGrade.class.getName(), intent.getComponent().getClassName());
        // Position 0 is the alphabetically first product, whose id is 105 and code is 1005. The
        // "nome" extra joins description and code with " - ".
        assertEquals(105, intent.getIntExtra("produtoId", 0));
        assertEquals(1, intent.getIntExtra("produtoEmpId", 0));
        assertEquals("Boné Aba Curva - 1005", intent.getStringExtra("nome"));
    }

    @Test
    public void leituraDeCodigoFiltraAListaOuAvisa() {
        guardarProdutos();
        // The camera permission is granted before the activity is built, so the scan action opens
        // the scanner instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ListaProduto> controle = Robolectric.buildActivity(ListaProduto.class).setup();
        ListaProduto lista = controle.get();
        GridView grade = lista.findViewById(R.id.gridView);
        esperar(() -> grade.getAdapter().getCount() == 6);

        ((Toolbar) lista.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_scan, 0);
        lerNoScanner(lista, "listaProduto", "7891000100042");
        // Pausing and resuming stands in for returning from the scanner. The filtered list is
        // checked only after this cycle.
        controle.pause().resume();
        assertEquals(List.of("Meia Cano Médio Pacote com 3"), textos(grade, R.id.produtoDescricao));

        ((Toolbar) lista.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_scan, 0);
        lerNoScanner(lista, "listaProduto", "7890000000000");
        controle.pause().resume();
        // An unknown barcode leaves the list untouched at 6 rows and reports the code in the toast
        // text.
        esperarToast("Produto nao encontrado, 7890000000000");
        assertEquals(6, grade.getAdapter().getCount());
    }

    @Test
    public void leituraDeCodigoVaiSoParaATelaQueChamou() {
        guardarProdutos();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Gson gson = new Gson();

        // Each document is the first entry the server returns for its type, decoded with Gson into
        // the class the detail screen expects as its extra.
        EstoqueInventario inventario = gson.fromJson(baixar("TSMSincronizar/Inventario").getAsJsonArray().get(0), EstoqueInventario.class);
        lerEUsar(EstoqueInventarioItemDetalhe.class, "estoque_inventario", inventario, "inventarioItem", "7891000100011", "1 X Camiseta Básica Algodão");

        EstoqueTransferencia transferencia = gson.fromJson(baixar("TSMSincronizar/EstoqueTransferencia").getAsJsonArray().get(0), EstoqueTransferencia.class);
        lerEUsar(EstoqueTransferenciaItemDetalhe.class, "estoque_transferencia", transferencia, "transferenciaItem", "7891000100028", "Calça Jeans Slim Masculina");

        // The PDV screen is opened with a null document. Each call also states which "tela" tag
        // the screen must send to the scanner.
        lerEUsar(PDVCupomItemDetalhe.class, "pdv", null, "pdvCupomItem", "7891000100042", "1 X Meia Cano Médio Pacote com 3");

        // o ajuste só usa o código lido para ele, não os lidos para as outras telas
        EstoqueAjuste ajuste = gson.fromJson(baixar("TSMSincronizar/EstoqueAjustes").getAsJsonArray().get(0), EstoqueAjuste.class);
        lerEUsar(EstoqueAjusteItemDetalhe.class, "estoque_ajuste", ajuste, "estoqueAjusteItem", "7891000100035", "1 X Tênis Corrida Leve");
        // Only unsaved rows (salvo = "0") are counted. The single row with code 1003 shows that
        // the earlier reads for the inventory, transfer and PDV screens did not leak into the
        // adjustment.
        List<EstoqueAjusteItem> itensDoAjuste = Select.from(EstoqueAjusteItem.class).where(Condition.prop("salvo").eq("0")).list();
        assertEquals(1, itensDoAjuste.size());
        assertEquals("1003", itensDoAjuste.get(0).getCodigo());
    }

    @Test
    public void pedidoDeTransferenciaEscolheProdutoOnlineEAdiciona() {
        // The online flag is set before the list is built, so products come from the server
        // instead of a local table. Sugar is initialised by hand here because guardarProdutos is
        // not called, and the added item is stored through Sugar.
        contexto().getSharedPreferences("config", 0).edit().putBoolean(Configuracao.CONFIG_CONSULTA_PRODUTO_ONLINE, true).commit();
        SugarContext.init(contexto());
        EstoqueTransferencia transferencia = new Gson().fromJson(
                baixar("TSMSincronizar/EstoqueTransferencia").getAsJsonArray().get(0), EstoqueTransferencia.class);
        Intent pedido = new Intent(contexto(), ListaProduto.class).putExtra("estoque_transferencia", transferencia);
        ListaProduto lista = Robolectric.buildActivity(ListaProduto.class, pedido).setup().get();
        GridView grade = lista.findViewById(R.id.gridView);
        Dialog progresso = ShadowDialog.getLatestDialog();
        esperar(() -> !progresso.isShowing());
        assertEquals(6, grade.getAdapter().getCount());
        // The description online lacks the accents of the locally stored one, so this checks the
        // server's text. Index 2 is the row tapped next.
        assertEquals("Camiseta Basica Algodao", textos(grade, R.id.produtoDescricao).get(2));

        grade.performItemClick(null, 2, 0);
        // The detail screen is built from a parcelled copy of the intent, so the transfer extra is
        // rebuilt as on a device and not shared with the list.
        Intent intent = comoOAndroidEntrega(shadowOf(lista).getNextStartedActivity());
        assertEquals(ProdutoFinalizacao.class.getName(), intent.getComponent().getClassName());
        ProdutoFinalizacao detalhe = Robolectric.buildActivity(ProdutoFinalizacao.class, intent).setup().get();
        assertEquals("Produto", ((Toolbar) detalhe.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Camiseta Basica Algodao", texto(detalhe, R.id.lblNomeProduto));
        assertEquals("7891000100011", texto(detalhe, R.id.lblEanProduto));
        assertEquals("Malharia Santa Rita", texto(detalhe, R.id.lblFornecedor));
        assertEquals("60,00", texto(detalhe, R.id.lblEstoque));
        ImageView imagem = detalhe.findViewById(R.id.imagemProduto);
        // eSemFoto rules out the placeholder, so the loop waits for the real image and not merely
        // for any drawable.
        esperarComOTempoPassando(() -> imagem.getDrawable() != null && !eSemFoto(imagem.getDrawable()));

        imagem.performClick();
        Intent foto = shadowOf(detalhe).getNextStartedActivity();
        // The photo URL is the REST address with "rest/" replaced by "imagens/1001.png", so
        // product 1001's picture sits beside the API path.
        assertEquals(servidor.getEndereco().replace("rest/", "imagens/1001.png"), foto.getStringExtra("url"));
        ImageView ampliada = Robolectric.buildActivity(AbrirImagem.class, foto).setup().get().findViewById(R.id.pv_image);
        esperarComOTempoPassando(() -> ampliada.getDrawable() != null && !eSemFoto(ampliada.getDrawable()));

        View menos = detalhe.findViewById(R.id.btnMenos);
        // The quantity opens at 1, and minus is disabled there so it cannot drop below 1. Two taps
        // on plus give 3, then each minus takes off 1: 3 → 2.0 → 1.0, where minus is disabled
        // again. Quantities show as doubles, hence "2.0".
        assertFalse(menos.isEnabled());
        detalhe.findViewById(R.id.btnMais).performClick();
        detalhe.findViewById(R.id.btnMais).performClick();
        menos.performClick();
        assertEquals("2.0", texto(detalhe, R.id.edtQtd));
        menos.performClick();
        assertEquals("1.0", texto(detalhe, R.id.edtQtd));
        assertFalse(menos.isEnabled());
        // Campo apagado conta como 1, a quantidade com que ele abre.
        ((EditText) detalhe.findViewById(R.id.edtQtd)).setText("");
        detalhe.findViewById(R.id.btnMais).performClick();
        // After the field is cleared, plus gives 2.0. The blank field was taken as 1, not as 0.
        assertEquals("2.0", texto(detalhe, R.id.edtQtd));

        detalhe.findViewById(R.id.btnAdicionar).performClick();
        esperarToast("Produto adicionado com sucesso!");
        assertTrue(detalhe.isFinishing());
        // Exactly one item is stored. It carries the product code, the chosen quantity, unit UND,
        // and the transfer's id and company, which link it to its order.
        List<EstoqueTransferenciaItem> itens = SugarRecord.listAll(EstoqueTransferenciaItem.class);
        assertEquals(1, itens.size());
        assertEquals("1001", itens.get(0).getCodigo());
        assertEquals(2.0, itens.get(0).getQuantidade(), 0);
        assertEquals("UND", itens.get(0).getUnidade());
        assertEquals(transferencia.getEstoqueTransferirId(), itens.get(0).getEstoqueTransferenciaId());
        assertEquals(transferencia.getEmpresaId(), itens.get(0).getEstoqueTransferenciaEmpId());

        // sair da lista (o voltar do Android chama finish(); o do Robolectric não passa por ele)
        lista.finish();
        // Finishing the product list started from a transfer leads on to that order's item list.
        assertEquals(ListaPedidoTransferenciaItem.class.getName(), shadowOf(lista).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listaOnlineSemServidorTerminaVazia() {
        // The server address is overridden with a local port where the test server is not
        // listening, so the online load fails.
        contexto().getSharedPreferences("config", 0).edit().putBoolean(Configuracao.CONFIG_CONSULTA_PRODUTO_ONLINE, true)
                .putString("ip", "http://127.0.0.1:1/gen/rest/").commit();
        ListaProduto lista = Robolectric.buildActivity(ListaProduto.class).setup().get();
        Dialog progresso = ShadowDialog.getLatestDialog();
        esperar(() -> !progresso.isShowing());
        // With the load failed and its dialog closed, the grid ends up empty.
        assertEquals(0, ((GridView) lista.findViewById(R.id.gridView)).getAdapter().getCount());
    }

    @Test
    public void fotoQueNaoCarregaMostraSemFoto() {
        // The URL names an image path the test server is not given, so the viewer has to fall back
        // to the placeholder.
        Intent intent = new Intent(contexto(), AbrirImagem.class).putExtra("url", servidor.getEndereco().replace("rest/", "imagens/nenhuma.png"));
        ImageView imagem = Robolectric.buildActivity(AbrirImagem.class, intent).setup().get().findViewById(R.id.pv_image);
        esperarComOTempoPassando(() -> eSemFoto(imagem.getDrawable()));
    }

    /** Guarda os produtos do servidor como a sincronização faz (CarregarProdutos). */
    private void guardarProdutos() {
        // The Sugar context has to be initialised before any save.
        SugarContext.init(contexto());
        for (JsonElement produto : baixar("TSMSincronizar/ProdutosPaginado/0/1000").getAsJsonArray()) {
            // Each JSON element is decoded straight into Produto, so field names must match the
            // server's JSON keys.
            SugarRecord.save(new Gson().fromJson(produto, Produto.class));
        }
    }

    private JsonElement baixar(String caminho) {
        // The GET goes through the app's own HttpRequest, which the screens also use, and the body
        // is parsed as JSON.
        return JsonParser.parseString(new HttpRequest().GetFromUrl(servidor.getEndereco() + caminho));
    }

    /** Abre a tela com o documento, lê o código pelo botão da câmera e espera a tela usá-lo. */
    private <T extends Activity> void lerEUsar(Class<T> classe, String extra, java.io.Serializable documento,
                                                String tela, String codigo, String resultado) {
        ActivityController<T> controle = Robolectric.buildActivity(classe,
                new Intent(contexto(), classe).putExtra(extra, documento)).setup();
        // The search box must start empty and stay empty after the read. A scanned code is used to
        // pick the product directly, not typed as a search.
        EditText busca = controle.get().findViewById(R.id.edtBuscaProduto);
        assertEquals("", busca.getText().toString());
        controle.get().findViewById(R.id.btnLerCodigoBarras).performClick();
        lerNoScanner(controle.get(), tela, codigo);
        // Pausing and resuming plays the return from the scanner. The detail screen then fills the
        // product name, which the test waits on, since the final text may take a moment.
        controle.pause().resume();
        TextView nome = controle.get().findViewById(R.id.lblNomeProduto);
        esperar(() -> nome.getText().toString().endsWith(resultado));
        assertEquals("", busca.getText().toString());
    }

    /** O scanner aberto pela tela entrega o código como a biblioteca faz e fecha. */
    private static void lerNoScanner(Activity origem, String tela, String codigo) {
        Intent intent = shadowOf(origem).getNextStartedActivity();
        // The screen must open ScanActivity and tag the request with its own "tela" value. The
        // screens rely on this tag to tell whose read the code is.
        assertEquals(ScanActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(tela, intent.getStringExtra("tela"));
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
        // The Result is built with only the text and the EAN_13 format, and null raw bytes and
        // result points. The scanner must finish right after handling it.
        scanner.handleResult(new Result(codigo, null, null, BarcodeFormat.EAN_13));
        assertTrue(scanner.isFinishing());
    }

    /** O Android entrega a intent à próxima tela através de um Parcel. */
    private static Intent comoOAndroidEntrega(Intent intent) {
        Parcel parcel = Parcel.obtain();
        // Writing to the Parcel and reading back from position 0 rebuilds the extras as copies.
        // The parcel is recycled once the new intent is made.
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent entregue = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return entregue;
    }

    /** O texto do campo dado em cada item mostrado pela grade. */
    private static List<String> textos(GridView grade, int campo) {
        List<String> textos = new ArrayList<>();
        for (int i = 0; i < grade.getAdapter().getCount(); i++) {
            // A null convert view makes each row inflate anew, so the values belong to position i
            // and are not left over from a reused view.
            textos.add(((TextView) grade.getAdapter().getView(i, null, grade).findViewById(campo)).getText().toString());
        }
        return textos;
    }

    /** O Picasso entrega as imagens em lotes com atraso: o relógio do Robolectric tem de andar. */
    private static void esperarComOTempoPassando(BooleanSupplier condicao) {
        esperar(() -> {
            // Each check of the condition first advances the main looper's clock by 100 ms. The
            // condition passed to esperar therefore moves time forward every time it is evaluated.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condicao.getAsBoolean();
        });
    }

    private static boolean eSemFoto(Drawable imagem) {
        // A null drawable counts as not the placeholder, so waiting on eSemFoto also waits for
        // some image to be set.
        return imagem != null && shadowOf(imagem).getCreatedFromResId() == R.drawable.sem_foto;
    }
}
