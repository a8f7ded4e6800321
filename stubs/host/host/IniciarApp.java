package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import servidor.ServidorGen;

/**
 * Parte do hospedeiro, não um teste: o Robolectric faz aqui o papel do aparelho. Sobe o substituto
 * do servidor (servidor.host / servidor.porta, padrão 127.0.0.1:8080), abre cada entrada que o app
 * declara no launcher (Login, Pedidos, PDV) pela sua intent, escreve o que cada tela mostra e salva
 * um PNG dela em target/<tela>.png. Roda com o comando de início do README; `mvn test` não o executa.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IniciarApp {

    @Test
    public void iniciar() throws Exception {
        ServidorGen servidor = ServidorGen.iniciar(System.getProperty("servidor.host", "127.0.0.1"),
                Integer.parseInt(System.getProperty("servidor.porta", "8080")), ServidorGen.DADOS_PADRAO);
        try {
            System.out.println("Servidor substituto em " + servidor.getEndereco());
            // O endereço do servidor gravado como a tela Configuracao o grava.
            RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
                    .putString("ip", servidor.getEndereco()).commit();
            // Cada entrada que o pacote declara no launcher, aberta pela sua própria intent.
            Intent principal = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            for (ResolveInfo entrada : RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(principal, 0)) {
                Intent launcher = new Intent(principal).setClassName(entrada.activityInfo.packageName, entrada.activityInfo.name);
                Activity tela = Robolectric.buildActivity(Class.forName(entrada.activityInfo.name).asSubclass(Activity.class), launcher)
                        .setup().visible().get();
                String nome = tela.getClass().getSimpleName();

                // Dá tempo às cargas da tela (AsyncTasks) de voltarem do servidor.
                for (int i = 0; i < 50; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(40);
                }
                View raiz = tela.getWindow().getDecorView();
                int largura = 720, altura = 1280;
                raiz.measure(View.MeasureSpec.makeMeasureSpec(largura, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(altura, View.MeasureSpec.EXACTLY));
                raiz.layout(0, 0, largura, altura);
                System.out.println("Entrada \"" + entrada.loadLabel(tela.getPackageManager()) + "\", tela " + nome + ":");
                escrever(raiz, "  ");
                Bitmap imagem = Bitmap.createBitmap(largura, altura, Bitmap.Config.ARGB_8888);
                raiz.draw(new Canvas(imagem));
                try (FileOutputStream saida = new FileOutputStream("target/" + nome + ".png")) {
                    imagem.compress(Bitmap.CompressFormat.PNG, 100, saida);
                }
                System.out.println("Imagem da tela: target/" + nome + ".png");
            }
        } finally {
            servidor.parar();
        }
    }

    /** Escreve os textos, dicas e botões visíveis da tela, na ordem em que aparecem. */
    private static void escrever(View view, String recuo) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView texto = (TextView) view;
            String tipo = view instanceof EditText ? "campo" : view.isClickable() ? "botão" : "texto";
            String dica = texto.getHint() == null ? "" : " (" + texto.getHint() + ")";
            // Botão só com ícone (da barra de ações) mostra a descrição.
            CharSequence rotulo = texto.getText().length() == 0 && view.getContentDescription() != null
                    ? view.getContentDescription() : texto.getText();
            System.out.println(recuo + tipo + ": " + rotulo + dica);
        } else if (view.isClickable() && view.getContentDescription() != null) {
            System.out.println(recuo + "botão: " + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            ViewGroup grupo = (ViewGroup) view;
            for (int i = 0; i < grupo.getChildCount(); i++) {
                escrever(grupo.getChildAt(i), recuo);
            }
        }
    }
}
