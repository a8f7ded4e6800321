/*
 * Runs the full sync started from the Menu screen against the test server and checks what each
 * side ends up holding. Each test stores pending stock items in Sugar through the guardar helpers.
 * It then calls sincronizar, which presses the menu item, confirms, and waits for the progress
 * dialog to close. Afterwards it checks the POST counts the server recorded and the alert text. It
 * also compares item keys on the device and on the server, built by chave as "id product quantity"
 * for both. Sugar is opened before and closed after every test. The last test redirects
 * Environment's data directory to check the database copy made by Salvar BD.
 */
package br.com.quadator.genmobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.text.format.DateFormat;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orm.SugarContext;
import com.orm.SugarRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

import br.com.quadator.genmobile.Classes.EstoqueAjusteItem;
import br.com.quadator.genmobile.Classes.EstoqueInventarioItem;
import br.com.quadator.genmobile.Classes.EstoqueTransferenciaItem;
import br.com.quadator.genmobile.Classes.FormaPagamento;
import br.com.quadator.genmobile.Classes.PDV;
import br.com.quadator.genmobile.Classes.PrazoPagamento;
import br.com.quadator.genmobile.Classes.Produto;
import br.com.quadator.genmobile.Telas.Configuracao;
import br.com.quadator.genmobile.Telas.Menu;
import br.com.quadator.genmobile.Util.HttpRequest;
import cn.pedant.SweetAlert.SweetAlertDialog;
import servidor.ServidorGen;

public class SincronizacaoTest extends TesteBase {

    /**
     * Request lines as the test server records them. servidor.chamadas counts how many times each
     * was hit.
     */
    private static final String AJUSTE = "POST /gen/rest/TSMEstoqueAjuste/EstoqueAjusteItem";
    private static final String INVENTARIO = "POST /gen/rest/TSMInventario/InventarioItem";
    private static final String TRANSFERENCIA = "POST /gen/rest/TSMEstoqueTransferencia/EstoqueTransferenciaItem";

    @Before
    public void iniciarSugar() {
        // Each test gets a fresh Sugar context, and @After terminates it, so no context carries
        // over from one test to the next.
        SugarContext.init(contexto());
    }

    @After
    public void fecharSugar() {
        SugarContext.terminate();
    }

    /** 12 ajustes sobem em 2 lotes; depois o aparelho fica igual ao servidor, com PDV e pagamentos. */
    @Test
    public void enviaEmLotesEBaixaTudoAtePrazoDePagamento() {
        // i runs from 0 to 11. Product ids cycle 101–106 twice (101 + i % 6) and quantities run 1
        // to 12, so every key is distinct.
        for (int i = 0; i < 12; i++) {
            guardarAjuste(1, 101 + i % 6, i + 1);
        }
        guardarInventario(1, 102, 7);
        guardarTransferencia(2, 103, 2);

        sincronizar();

        // 12 adjustment items take 2 POST calls. The single inventory and transfer items take one
        // call each.
        assertEquals(2, servidor.chamadas(AJUSTE));
        assertEquals(1, servidor.chamadas(INVENTARIO));
        assertEquals(1, servidor.chamadas(TRANSFERENCIA));
        Set<String> ajustes = doServidor("EstoqueAjustes", "listaEstoqueAjusteItem", "estoqueAjusteItemId");
        // The server held 4 adjustment items before, so after the upload it has 4 + 12 = 16. The
        // device must then hold exactly the same keys, all marked saved.
        assertEquals(4 + 12, ajustes.size());
        assertEquals(ajustes, locais(EstoqueAjusteItem.class, "estoqueAjusteItemId"));
        Set<String> inventarios = doServidor("Inventario", "listaEstoqueInventarioItem", "estoqueInventarioItemId");
        assertEquals(4 + 1, inventarios.size());
        assertEquals(inventarios, locais(EstoqueInventarioItem.class, "estoqueInventarioItemId"));
        Set<String> transferencias = doServidor("EstoqueTransferencia", "listaEstoqueTransferenciaItem", "estoqueTransferenciaItemId");
        assertEquals(5 + 1, transferencias.size());
        assertEquals(transferencias, locais(EstoqueTransferenciaItem.class, "estoqueTransferenciaItemId"));
        // After the uploads, the sync downloads products, PDV, and payment methods and terms. A
        // count here shows that step of the chain ran.
        assertEquals(6, SugarRecord.count(Produto.class));
        assertEquals(1, SugarRecord.count(PDV.class));
        assertEquals(2, SugarRecord.count(FormaPagamento.class));
        assertEquals(2, SugarRecord.count(PrazoPagamento.class));

        // Com produto consultado on-line, os produtos não descem, mas a cadeia segue até o PDV.
        contexto().getSharedPreferences("config", 0).edit()
                .putBoolean(Configuracao.CONFIG_CONSULTA_PRODUTO_ONLINE, true).commit();
        sincronizar();
        // The product count falls from 6 to 0. Products left by the first sync do not survive the
        // second, while the PDV and payment terms are still downloaded.
        assertEquals(0, SugarRecord.count(Produto.class));
        assertEquals(1, SugarRecord.count(PDV.class));
        assertEquals(2, SugarRecord.count(PrazoPagamento.class));
    }

    /** Um envio recusado para a cadeia, avisa com a resposta e não apaga nada do aparelho. */
    @Test
    public void envioRecusadoParaAvisaEGuardaOsItens() {
        guardarAjuste(1, 101, 3);
        // Transfer id 99 is unknown to the server, so that upload is refused.
        guardarTransferencia(99, 103, 2);

        sincronizar();

        SweetAlertDialog aviso = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(aviso.isShowing());
        // The alert shows the failing step's name and then the server's reply after a line break.
        assertEquals("Erro ao EnviarEstoqueTransferencia\nERRO: documento 99 da empresa 1 não encontrado",
                aviso.getContentText());
        // Both items remain unsaved, including the adjustment, whose document the server knows. No
        // PDV row means the chain stopped before the download steps.
        assertEquals(1, SugarRecord.count(EstoqueAjusteItem.class, "salvo = ?", new String[]{"0"}));
        assertEquals(1, SugarRecord.count(EstoqueTransferenciaItem.class, "salvo = ?", new String[]{"0"}));
        assertEquals(0, SugarRecord.count(PDV.class));
    }

    /** Um lote recusado antes do último, que o servidor aceita, também para a cadeia: nada se apaga do aparelho. */
    @Test
    public void loteRecusadoAntesDoUltimoGuardaOsItens() {
        // Saved first, the bad item (document 99) goes into the first batch. The 10 good items
        // follow, so 11 items take 2 calls.
        guardarAjuste(99, 101, 3);
        for (int i = 0; i < 10; i++) {
            guardarAjuste(1, 102, i + 1);
        }

        sincronizar();

        assertEquals(2, servidor.chamadas(AJUSTE));
        assertEquals("Erro ao EnviarEstoqueAjuste\nERRO: documento 99 da empresa 1 não encontrado",
                ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        // All 11 stay unsaved, although the last batch was accepted, because one refused batch
        // keeps every item pending.
        assertEquals(11, SugarRecord.count(EstoqueAjusteItem.class, "salvo = ?", new String[]{"0"}));
    }

    /** Ajustes, inventário, transferências ou produtos respondidos vazios ou null encerram a cadeia e fecham a barra. */
    @Test
    public void respostaVaziaOuNullEncerraASincronizacao() throws Exception {
        // Each pair names a sync endpoint and the body it is forced to return: the literal text
        // "null" or an empty body.
        String[][] casos = {{"EstoqueAjustes", "null"}, {"Inventario", ""}, {"EstoqueTransferencia", "null"}, {"ProdutosPaginado", ""}};
        for (String[] caso : casos) {
            // Each case gets its own server, so one forced reply does not leak into the next case.
            // The address stored in "ip" points the app at it.
            ServidorGen outro = ServidorGen.iniciar("127.0.0.1", 0, ServidorGen.DADOS_PADRAO);
            outro.responder("GET /gen/rest/TSMSincronizar/" + caso[0], caso[1]);
            contexto().getSharedPreferences("config", 0).edit().putString("ip", outro.getEndereco()).commit();
            // The finally stops the extra server even if sincronizar fails, so it never outlives
            // its case.
            try {
                sincronizar();
            } finally {
                outro.parar();
            }
            // The PDV endpoint is later in the chain. Zero calls to it shows the chain ended at
            // the endpoint that returned the forced body. The case name is the assertion message.
            assertEquals(caso[0], 0, outro.chamadas("GET /gen/rest/TSMSincronizar/Pdv"));
        }
    }

    /**
     * Salvar BD só copia com a permissão; copia /data/data/pacote/databases/Sugar.db para
     * SUGAR-data.db. Aqui Environment.getDataDirectory() é o /data do computador, então o teste o
     * aponta para uma pasta em que data/pacote leva à pasta de dados do app, como no aparelho.
     */
    @Test
    public void salvarBDCopiaOBancoDoApp() throws Exception {
        guardarAjuste(1, 101, 3);
        File dados = Files.createTempDirectory("dados").toFile();
        // The original directory is kept so that the finally can restore it. Otherwise every later
        // test in the JVM would see the temporary folder.
        File original = ReflectionHelpers.getStaticField(Environment.class, "DIR_ANDROID_DATA");
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", dados);
        try {
            Menu tela = Robolectric.buildActivity(Menu.class).setup().get();
            tela.findViewById(R.id.btnSalvarBD).performClick();
            // Without the storage permission, the tap shows no dialog and asks for
            // WRITE_EXTERNAL_STORAGE.
            assertNull(ShadowDialog.getLatestDialog());
            assertTrue(Arrays.asList(shadowOf(tela).getLastRequestedPermission().requestedPermissions)
                    .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // With the permission granted but no data/<package> folder under the redirected
            // directory, the copy fails, and the message starts with "Erro" followed by that path.
            assertTrue(salvarBD(tela).startsWith("Erro " + new File(dados, "data/" + tela.getPackageName())));

            assertTrue(new File(dados, "data").mkdir());
            // The symbolic link makes data/<package> lead to the app's real data folder, so the
            // path the app builds reaches Sugar.db.
            Files.createSymbolicLink(new File(dados, "data/" + tela.getPackageName()).toPath(),
                    new File(tela.getApplicationInfo().dataDir).toPath());
            File copia = new File(Environment.getExternalStorageDirectory(),
                    "SUGAR-" + DateFormat.format("yyyy-MM-dd", new Date()) + ".db");
            assertEquals("Banco de dados Salco com sucesso\n" + copia, salvarBD(tela));
            // The copy must match the live database byte for byte.
            assertArrayEquals(Files.readAllBytes(tela.getDatabasePath("Sugar.db").toPath()),
                    Files.readAllBytes(copia.toPath()));
        } finally {
            ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", original);
        }
    }

    /** Pede a sincronização pelo menu, responde Sim e espera a barra de progresso fechar. */
    private static void sincronizar() {
        Menu tela = Robolectric.buildActivity(Menu.class).setup().get();
        // The menu item first shows a confirmation alert. Pressing its confirm button starts the
        // sync, and the dialog shown after that is the progress dialog.
        shadowOf(tela).clickMenuItem(R.id.btnSincronizar);
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        Dialog progresso = ShadowDialog.getLatestDialog();
        esperar(() -> !progresso.isShowing());
    }

    /** Toca Salvar BD e devolve o texto do aviso que fecha a cópia. */
    private static String salvarBD(Menu tela) {
        tela.findViewById(R.id.btnSalvarBD).performClick();
        Dialog progresso = ShadowDialog.getLatestDialog();
        // The progress dialog is whatever is newest right after the tap. A different newest dialog
        // means the final alert has appeared, and the progress dialog must be closed by then.
        esperar(() -> ShadowDialog.getLatestDialog() != progresso);
        assertFalse(progresso.isShowing());
        return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText();
    }

    /** Os itens como as telas de detalhe os gravam: dados do produto, cabeçalho da empresa 1, salvo = false. */
    private static void guardarAjuste(int ajusteId, int produtoId, double quantidade) {
        EstoqueAjusteItem item = new EstoqueAjusteItem();
        // The code is the product id plus 900, so product 101 gets code "1001".
        item.setCodigo(String.valueOf(produtoId + 900));
        item.setEmpresaId(1);
        item.setEstoqueAjusteEmpId(1);
        item.setEstoqueAjusteId(ajusteId);
        item.setProdutoEmpId(1);
        item.setProdutoId(produtoId);
        item.setQuantidade(quantidade);
        item.setSalvo(false);
        SugarRecord.save(item);
    }

    private static void guardarInventario(int inventarioId, int produtoId, double quantidade) {
        EstoqueInventarioItem item = new EstoqueInventarioItem();
        item.setCodigo(String.valueOf(produtoId + 900));
        item.setEmpresaId(1);
        item.setEstoqueInventarioEmpId(1);
        item.setEstoqueInventarioId(inventarioId);
        item.setProdutoEmpId(1);
        item.setProdutoId(produtoId);
        item.setQuantidade(quantidade);
        item.setSalvo(false);
        SugarRecord.save(item);
    }

    private static void guardarTransferencia(int transferenciaId, int produtoId, double quantidade) {
        EstoqueTransferenciaItem item = new EstoqueTransferenciaItem();
        item.setCodigo(String.valueOf(produtoId + 900));
        // Transfer items also carry a posting date and the unit UND, which the other two item
        // types do not set.
        item.setDataLancamento(new Date());
        item.setEmpresaId(1);
        item.setEstoqueTransferenciaId(transferenciaId);
        item.setEstoqueTransferenciaEmpId(1);
        item.setProdutoEmpId(1);
        item.setProdutoId(produtoId);
        item.setUnidade("UND");
        item.setQuantidade(quantidade);
        item.setSalvo(false);
        SugarRecord.save(item);
    }

    /** "id produto quantidade" de cada item do aparelho; todos têm de estar salvos. */
    private static Set<String> locais(Class<?> classe, String campoId) {
        Set<String> itens = new TreeSet<>();
        for (Object item : SugarRecord.listAll(classe)) {
            // Gson turns the Sugar entity into JSON, so its field names are used as keys. The keys
            // must therefore match the server's names for chave to read both sides alike.
            JsonObject json = new Gson().toJsonTree(item).getAsJsonObject();
            // Every local item must be marked saved. An item still pending after sync fails here
            // before any comparison.
            assertTrue(json.get("salvo").getAsBoolean());
            itens.add(chave(json, campoId));
        }
        return itens;
    }

    /** "id produto quantidade" de cada item que o servidor tem nos documentos desse tipo. */
    private Set<String> doServidor(String caminho, String lista, String campoId) {
        Set<String> itens = new TreeSet<>();
        String resposta = new HttpRequest().GetFromUrl(servidor.getEndereco() + "TSMSincronizar/" + caminho);
        // Each document in the reply holds its items under the given list key. Items from every
        // document go into one set.
        for (JsonElement documento : JsonParser.parseString(resposta).getAsJsonArray()) {
            for (JsonElement item : documento.getAsJsonObject().getAsJsonArray(lista)) {
                itens.add(chave(item.getAsJsonObject(), campoId));
            }
        }
        return itens;
    }

    private static String chave(JsonObject item, String campoId) {
        // An item with id 7, product 101 and quantity 3 gives "7 101 3.0". Both sides read the
        // quantity as a double, so their text matches. Keys are collected in a TreeSet, so equal
        // keys merge into one and order does not matter when sets are compared.
        return item.get(campoId).getAsInt() + " " + item.get("produtoId").getAsInt() + " " + item.get("quantidade").getAsDouble();
    }
}
