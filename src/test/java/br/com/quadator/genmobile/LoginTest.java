/*
 * Robolectric tests of the login screen: it is reached through the launcher intent and refuses to
 * submit while a field is empty. A wrong password leaves the user logged out, while the right one
 * saves the user's data in the "config" preferences and opens Menu. Any later Login goes straight
 * to Menu. The tests also check that a server that does not answer shows an error, and that a
 * password containing symbols still logs in against the test server.
 */
package br.com.quadator.genmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.quadator.genmobile.Telas.Menu;

public class LoginTest extends TesteBase {

    @Test
    public void abrePeloLauncherEPedeTodosOsCampos() {
        Intent launcher = contexto().getPackageManager().getLaunchIntentForPackage(contexto().getPackageName());
        assertNotNull(launcher);
        // The launcher intent must resolve to Login, so Login is the screen that opens first.
        assertEquals(Login.class.getName(), launcher.getComponent().getClassName());

        // The screen is built with the launcher intent itself, so the test sees the same path a
        // real start would take.
        Login tela = Robolectric.buildActivity(Login.class, launcher).setup().get();
        EditText usuario = tela.findViewById(R.id.edtUsuario);
        assertNotNull(tela.findViewById(R.id.edtSenha));
        usuario.setText("ana");
        // Only the user field holds text, so the empty password alone is enough to block the
        // login.
        tela.findViewById(R.id.btnEntrar).performClick();

        assertEquals("Preencha todos os campos.", ShadowToast.getTextOfLatestToast());
    }

    /** Senha errada avisa e não entra; a certa saúda, grava o usuário e abre o Menu; depois o Login vai direto ao Menu. */
    @Test
    public void entraComUsuarioConhecidoEDepoisVaiDiretoAoMenu() {
        // Mode 0 is private mode, and "config" is the preferences file whose keys the screen reads
        // and writes.
        SharedPreferences config = contexto().getSharedPreferences("config", 0);
        Login tela = Robolectric.buildActivity(Login.class).setup().get();
        EditText senha = tela.findViewById(R.id.edtSenha);
        ((EditText) tela.findViewById(R.id.edtUsuario)).setText("ana");

        senha.setText("4321");
        tela.findViewById(R.id.btnEntrar).performClick();
        esperarToast("Usuário ou senha incorreto.");
        assertFalse(config.getBoolean("logado", false));
        // No activity was queued, so the failed attempt left the user on Login.
        assertNull(shadowOf(tela).getNextStartedActivity());

        senha.setText("1234");
        tela.findViewById(R.id.btnEntrar).performClick();
        esperarToast("Bem-vindo, Ana Paula Souza!");
        // User "ana" with password 1234 maps to user id 1 and company id 1. These values are saved
        // alongside the display name.
        assertEquals(1, config.getInt("usuarioId", -1));
        assertEquals(1, config.getInt("usuarioEmpId", -1));
        assertEquals("Ana Paula Souza", config.getString("nome", ""));
        assertTrue(config.getBoolean("logado", false));
        assertEquals(Menu.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());

        // A fresh Login finds "logado" set to true and forwards to Menu on its own.
        Login denovo = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals(Menu.class.getName(), shadowOf(denovo).getNextStartedActivity().getComponent().getClassName());
    }

    /** Sem servidor, avisa o erro e não entra; usuário e senha vão codificados, então a senha com barra, espaço, # e ? entra. */
    @Test
    public void semServidorAvisaESenhaComSimbolosEntra() {
        SharedPreferences config = contexto().getSharedPreferences("config", 0);
        // The stored server address is pointed at a place where nothing answers, so the request
        // fails.
        config.edit().putString("ip", "http://127.0.0.1:1/gen/rest/").commit();
        Login tela = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) tela.findViewById(R.id.edtUsuario)).setText("carla");
        ((EditText) tela.findViewById(R.id.edtSenha)).setText("sol/mar #7?");

        tela.findViewById(R.id.btnEntrar).performClick();
        esperarToast("Ocorreu um erro! Tente novamente mais tarde.");
        assertFalse(config.getBoolean("logado", false));
        // After the failure the progress dialog must be closed, not left covering the screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The address is switched back on the same screen, so the next click has to read it again
        // from the preferences.
        config.edit().putString("ip", servidor.getEndereco()).commit();
        tela.findViewById(R.id.btnEntrar).performClick();
        esperarToast("Bem-vindo, Carla Dias!");
        assertEquals(3, config.getInt("usuarioId", -1));
    }
}
