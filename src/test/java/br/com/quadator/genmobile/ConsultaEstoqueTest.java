/*
 * Exercises the stock query screen and the per-company grid of colours and sizes. The offline test
 * runs a full synchronization into the local tables first. It then searches by code through the
 * toolbar search, reads the filled fields, opens the grid and compares every cell row by row. The
 * online test turns on the preference so the same kind of search goes to the test server. The last
 * test holds the server's lock so both screens are still waiting for a reply when they are
 * destroyed.
 */
package br.com.quadator.genmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import br.com.quadator.genmobile.Telas.Configuracao;
import br.com.quadator.genmobile.Telas.ConsultaEstoqueGrade;
import br.com.quadator.genmobile.Telas.ConsultarEstoque;
import br.com.quadator.genmobile.Util.Sincronizacao;
import ir.androidexception.datatable.DataTable;

/** Consulta de estoque por código e a grade de cores e tamanhos por empresa. */
public class ConsultaEstoqueTest extends TesteBase {

    @Test
    public void consultaOfflineMostraEstoquePorEmpresaDaSincronizacaoEAbreAGrade() {
        ConsultarEstoque consulta = Robolectric.buildActivity(ConsultarEstoque.class).setup().get();
        // Fills the local tables that the offline search reads. The progress dialog is the latest
        // one shown, and it closing marks the end of the load.
        new Sincronizacao().CarregarDadosServidor(consulta);
        Dialog progresso = ShadowDialog.getLatestDialog();
        esperar(() -> !progresso.isShowing());

        pesquisar(consulta, "1001");
        // The search completes asynchronously, so the test waits for edtCodigo before reading the
        // other fields.
        esperar(() -> texto(consulta, R.id.edtCodigo).equals("1001"));
        assertEquals("7891000100011", texto(consulta, R.id.edtCodBarras));
        assertEquals("R$ 49,90", texto(consulta, R.id.edtValor));
        assertEquals("Camiseta Básica Algodão", texto(consulta, R.id.edtDescricao));
        // One line per company: the name, then the quantity with two decimals and a comma as the
        // decimal separator, so 42 shows as 42,00.
        assertEquals("Loja Centro :  42,00\nLoja Shopping :  18,00", texto(consulta, R.id.edtQuantidadeEstoque));

        consulta.findViewById(R.id.btnAjusteEstoqueGrade).performClick();
        Intent intent = shadowOf(consulta).getNextStartedActivity();
        assertEquals(ConsultaEstoqueGrade.class.getName(), intent.getComponent().getClassName());
        // The nome extra joins the product name and its code. The grid then puts it after
        // Consultar Estoque: in its toolbar title.
        assertEquals("CAMISETA BASICA - 1001", intent.getStringExtra("nome"));
        ConsultaEstoqueGrade grade = Robolectric.buildActivity(ConsultaEstoqueGrade.class, intent).setup().get();
        assertEquals("Consultar Estoque: CAMISETA BASICA - 1001", ((Toolbar) grade.findViewById(R.id.toolbar)).getTitle().toString());
        DataTable tabela = grade.findViewById(R.id.data_table);
        esperar(() -> tabela.getChildCount() > 0);
        // Each company gets a header row with only its name, followed by one row per colour with
        // one cell per size. At Loja Shopping, PRETO in G is expected to read ##### rather than a
        // number.
        assertEquals(List.of(
                List.of("Empresa", "Cor", "P", "M", "G"),
                List.of("Loja Centro", "", "", "", ""),
                List.of("", "PRETO", "8", "12", "6"),
                List.of("", "BRANCO", "4", "9", "3"),
                List.of("Loja Shopping", "", "", "", ""),
                List.of("", "PRETO", "3", "5", "#####"),
                List.of("", "BRANCO", "2", "7", "1")), linhas(tabela));

        // Clearing the list empties all five fields, so stale values cannot leak into the next
        // search.
        consulta.findViewById(R.id.btnApagarLista).performClick();
        for (int campo : new int[]{R.id.edtCodigo, R.id.edtCodBarras, R.id.edtValor, R.id.edtDescricao, R.id.edtQuantidadeEstoque}) {
            assertEquals("", texto(consulta, campo));
        }

        pesquisar(consulta, "9999");
        esperarToast("Produto nao encontrado, verifique!");
        // After a failed search nothing is selected, so the grid button shows a warning instead of
        // opening the grid.
        consulta.findViewById(R.id.btnAjusteEstoqueGrade).performClick();
        esperarToast("Nenhum item selecionado, verifique!");
    }

    @Test
    public void consultaOnlineBuscaNoServidor() {
        // No synchronization runs in this test, so with this switch on the product can only come
        // from the server.
        contexto().getSharedPreferences("config", 0).edit().putBoolean(Configuracao.CONFIG_CONSULTA_PRODUTO_ONLINE, true).commit();
        ConsultarEstoque consulta = Robolectric.buildActivity(ConsultarEstoque.class).setup().get();

        pesquisar(consulta, "7898765430049");
        esperar(() -> texto(consulta, R.id.edtDescricao).equals("Meia Cano Médio Pacote com 3"));
        assertEquals("Loja Centro :  40,00\nLoja Shopping :  18,00", texto(consulta, R.id.edtQuantidadeEstoque));
    }

    @Test
    public void telaFechadaComAConsultaEmAndamentoFechaOProgresso() {
        contexto().getSharedPreferences("config", 0).edit().putBoolean(Configuracao.CONFIG_CONSULTA_PRODUTO_ONLINE, true).commit();
        ActivityController<ConsultarEstoque> consulta = Robolectric.buildActivity(ConsultarEstoque.class).setup();
        Intent intent = new Intent(contexto(), ConsultaEstoqueGrade.class)
                .putExtra("produtoId", 101).putExtra("produtoEmpId", 1).putExtra("nome", "CAMISETA BASICA - 1001");
        // O servidor só responde depois deste bloco: as duas consultas seguem em andamento.
        synchronized (servidor) {
            pesquisar(consulta.get(), "1001");
            Dialog progressoConsulta = ShadowDialog.getLatestDialog();
            // The grid screen sends its own request during setup, using the product ids in the
            // intent, so no click is needed to start it.
            ActivityController<ConsultaEstoqueGrade> grade = Robolectric.buildActivity(ConsultaEstoqueGrade.class, intent).setup();
            Dialog progressoGrade = ShadowDialog.getLatestDialog();
            // The latest dialog is read right after each screen starts, which tells the two
            // progress dialogs apart.
            assertTrue(progressoConsulta.isShowing() && progressoGrade.isShowing());

            // Fechar (ou girar) as telas leva junto o progresso de cada uma.
            consulta.pause().stop().destroy();
            // The replies are still blocked at this point. The dialogs must therefore close
            // because the screens are destroyed, not because an answer arrived.
            grade.pause().stop().destroy();
            assertFalse(progressoConsulta.isShowing());
            assertFalse(progressoGrade.isShowing());
        }
    }

    /** Abre a pesquisa da barra e envia o código. */
    private static void pesquisar(Activity tela, String codigo) {
        // Uses the TesteBase helper to expand the toolbar search. Passing true to setQuery submits
        // the code as if Enter were pressed.
        abrirPesquisa(tela);
        ((MaterialSearchView) tela.findViewById(R.id.edtPesquisa)).setQuery(codigo, true);
    }

    /** Os textos de cada linha da tabela, o cabeçalho primeiro. */
    private static List<List<String>> linhas(DataTable tabela) {
        List<List<String>> linhas = new ArrayList<>();
        for (int i = 0; i < tabela.getChildCount(); i++) {
            ViewGroup linha = (ViewGroup) tabela.getChildAt(i);
            List<String> celulas = new ArrayList<>();
            for (int j = 0; j < linha.getChildCount(); j++) {
                // Non-breaking spaces become plain spaces and the ends are trimmed, so a padded
                // cell such as " 8 " compares equal to 8.
                celulas.add(((TextView) linha.getChildAt(j)).getText().toString().replace('\u00a0', ' ').trim());
            }
            linhas.add(celulas);
        }
        return linhas;
    }
}
