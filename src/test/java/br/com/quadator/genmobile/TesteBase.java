package br.com.quadator.genmobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;


import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.squareup.picasso.PicassoProvider;

import java.util.function.BooleanSupplier;

import servidor.ServidorGen;

/**
 * Base dos testes: sobe o substituto do servidor numa porta livre, com os dados de stubs/, e grava
 * o endereço dele na configuração do app, como a tela Configuracao faria.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TesteBase {

    protected ServidorGen servidor;

    @Before
    public void subirServidor() throws Exception {
        // O Android cria o provider do Picasso declarado no manifesto ao abrir o app; o Robolectric não.
        Robolectric.setupContentProvider(PicassoProvider.class, contexto().getPackageName() + ".com.squareup.picasso");
        servidor = ServidorGen.iniciar("127.0.0.1", 0, ServidorGen.DADOS_PADRAO);
        contexto().getSharedPreferences("config", 0).edit()
                .putString("ip", servidor.getEndereco()).commit();
    }

    @After
    public void pararServidor() {
        servidor.parar();
    }

    protected static Context contexto() {
        return RuntimeEnvironment.getApplication();
    }

    /** A entrada que o pacote declara no launcher para a tela dada, como o launcher a abre. */
    protected static Intent launcher(Class<? extends Activity> tela) {
        Intent principal = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(contexto().getPackageName());
        for (ResolveInfo entrada : contexto().getPackageManager().queryIntentActivities(principal, 0)) {
            if (entrada.activityInfo.name.equals(tela.getName())) {
                return new Intent(principal).setClassName(entrada.activityInfo.packageName, entrada.activityInfo.name);
            }
        }
        throw new AssertionError("o launcher não tem entrada para " + tela.getName());
    }

    /** Roda a fila da tela principal até a condição valer (as AsyncTasks rodam em outras threads). */
    protected static void esperar(BooleanSupplier condicao) {
        long limite = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condicao.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > limite) {
                throw new AssertionError("condição não atingida a tempo");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Texto da view, com o espaço fixo que o formato de moeda usa trocado por espaço comum. */
    protected static String texto(Activity tela, int id) {
        return texto(tela.getWindow().getDecorView(), id);
    }

    protected static String texto(View raiz, int id) {
        return ((TextView) raiz.findViewById(id)).getText().toString().replace('\u00a0', ' ').trim();
    }

    /** Abre a pesquisa da barra da tela e devolve o campo em que se digita. */
    protected static EditText abrirPesquisa(Activity tela) {
        ((Toolbar) tela.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        return campo(tela.findViewById(R.id.edtPesquisa));
    }

    /** O primeiro campo de texto dentro da view (a pesquisa, um diálogo). */
    protected static EditText campo(View raiz) {
        if (raiz instanceof EditText) return (EditText) raiz;
        for (int i = 0; raiz instanceof ViewGroup && i < ((ViewGroup) raiz).getChildCount(); i++) {
            EditText achado = campo(((ViewGroup) raiz).getChildAt(i));
            if (achado != null) return achado;
        }
        return null;
    }

    /** Espera o toast com o texto dado. */
    protected static void esperarToast(String texto) {
        esperar(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().toString().contains(texto));
    }
}
