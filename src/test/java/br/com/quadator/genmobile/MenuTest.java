/*
 * Robolectric tests of the main menu. Each button's click is matched to the activity it starts,
 * and the function flags in the "config" preferences can block four of those buttons. The tests
 * also show that leaving the menu asks for confirmation first. Cancelling keeps the session, while
 * confirming clears "logado", finishes Menu and opens a Login that stays put.
 */
package br.com.quadator.genmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.quadator.genmobile.Telas.Configuracao;
import br.com.quadator.genmobile.Telas.ConsultarEstoque;
import br.com.quadator.genmobile.Telas.ListaEstoqueAjuste;
import br.com.quadator.genmobile.Telas.ListaEstoqueInventario;
import br.com.quadator.genmobile.Telas.ListaEstoqueTransferencia;
import br.com.quadator.genmobile.Telas.ListaPedidoTransferenciaItem;
import br.com.quadator.genmobile.Telas.ListaProduto;
import br.com.quadator.genmobile.Telas.Menu;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class MenuTest extends TesteBase {

    /** Cada botão abre sua tela; com a função desligada na configuração, avisa e não abre nada. */
    @Test
    public void botoesAbremSuasTelasSeAFuncaoEstiverLigada() {
        Menu tela = Robolectric.buildActivity(Menu.class).setup().get();
        // Buttons and target screens are parallel arrays, so index i of one belongs with index i
        // of the other. The three entries at indices 0 to 2 are left enabled in the second half of
        // the test.
        int[] botoes = {R.id.btnConsultarProduto, R.id.btnConsultaEstoque, R.id.btnConfiguracoes,
                R.id.btnAjusteEstoque, R.id.btnInventario, R.id.btnTransferirProduto, R.id.btnPedidoTransferencia};
        Class<?>[] telas = {ListaProduto.class, ConsultarEstoque.class, Configuracao.class,
                ListaEstoqueAjuste.class, ListaEstoqueInventario.class, ListaEstoqueTransferencia.class,
                ListaPedidoTransferenciaItem.class};
        for (int i = 0; i < botoes.length; i++) {
            tela.findViewById(botoes[i]).performClick();
            // getNextStartedActivity takes the intent off Robolectric's queue, so each pass only
            // sees what its own click started.
            assertEquals(telas[i].getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
        }

        // The four flags switched off here match the buttons at indices 3 to 6, which is why the
        // next loop starts at 3.
        contexto().getSharedPreferences("config", 0).edit()
                .putBoolean(Configuracao.CONFIG_AJUSTE_ESTOQUE, false)
                .putBoolean(Configuracao.CONFIG_INVENTARIO, false)
                .putBoolean(Configuracao.CONFIG_TRANSFERIR_PRODUTO, false)
                .putBoolean(Configuracao.CONFIG_PEDIDO_TRANSFERENCIA, false).commit();
        for (int i = 3; i < botoes.length; i++) {
            // Toasts are cleared on each pass, so the text checked comes from this click and not
            // from the one before.
            ShadowToast.reset();
            tela.findViewById(botoes[i]).performClick();
            assertEquals("Função desabilitada!", ShadowToast.getTextOfLatestToast());
            // No activity is started, so a disabled function blocks navigation and shows only the
            // toast.
            assertNull(shadowOf(tela).getNextStartedActivity());
        }
    }

    /** Voltar (tecla ou menu) pergunta; Nao mantém o login, Sim desloga e abre o Login, que não volta ao Menu. */
    @Test
    public void voltarPerguntaESimDesloga() {
        SharedPreferences config = contexto().getSharedPreferences("config", 0);
        // The session starts as logged in, so the test can tell the cancel path from the logout
        // path.
        config.edit().putInt("usuarioId", 1).putBoolean("logado", true).commit();
        Menu tela = Robolectric.buildActivity(Menu.class).setup().get();

        tela.onBackPressed();
        SweetAlertDialog pergunta = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(pergunta.isShowing());
        assertEquals("Deseja realmente deslogar da sua conta?", pergunta.getContentText());
        // The cancel button must leave "logado" true and start nothing.
        pergunta.getButton(SweetAlertDialog.BUTTON_CANCEL).performClick();
        assertTrue(config.getBoolean("logado", false));
        assertNull(shadowOf(tela).getNextStartedActivity());

        // The toolbar item opens a new dialog instead of reusing the one that was dismissed, which
        // the assertNotSame check below confirms.
        shadowOf(tela).clickMenuItem(R.id.btnVoltar);
        SweetAlertDialog outra = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(pergunta, outra);
        assertTrue(outra.isShowing());
        outra.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertFalse(config.getBoolean("logado", true));
        // Confirming both finishes Menu and queues Login, so going back cannot return to the menu.
        assertTrue(tela.isFinishing());
        Intent login = shadowOf(tela).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());

        Login telaLogin = Robolectric.buildActivity(Login.class, login).setup().get();
        // "logado" is now false, so Login stays on screen and does not forward to Menu.
        assertNull(shadowOf(telaLogin).getNextStartedActivity());
    }
}
