package br.com.quadator.genmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends TesteBase {

    @Test
    public void abrePeloLauncherEPedeTodosOsCampos() {
        Intent launcher = contexto().getPackageManager().getLaunchIntentForPackage(contexto().getPackageName());
        assertNotNull(launcher);
        assertEquals(Login.class.getName(), launcher.getComponent().getClassName());

        Login tela = Robolectric.buildActivity(Login.class, launcher).setup().get();
        EditText usuario = tela.findViewById(R.id.edtUsuario);
        assertNotNull(tela.findViewById(R.id.edtSenha));
        usuario.setText("ana");
        tela.findViewById(R.id.btnEntrar).performClick();

        assertEquals("Preencha todos os campos.", ShadowToast.getTextOfLatestToast());
    }
}
