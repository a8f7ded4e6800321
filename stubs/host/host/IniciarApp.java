package host;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

import br.com.quadator.genmobile.Login;
import servidor.ServidorGen;

/**
 * Parte do hospedeiro, não um teste: o Robolectric faz aqui o papel do aparelho. Sobe o substituto
 * do servidor (servidor.host / servidor.porta, padrão 127.0.0.1:8080), abre a tela de entrada do
 * app, Login, pela intent do launcher, escreve o que a tela mostra e salva um PNG dela em
 * target/login.png. Roda com o comando de início do README; `mvn test` não o executa.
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
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Login tela = Robolectric.buildActivity(Login.class, launcher).setup().visible().get();

            View raiz = tela.getWindow().getDecorView();
            System.out.println("Tela " + tela.getClass().getSimpleName() + ":");
            escrever(raiz, "  ");

            int largura = 720, altura = 1280;
            raiz.measure(View.MeasureSpec.makeMeasureSpec(largura, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(altura, View.MeasureSpec.EXACTLY));
            raiz.layout(0, 0, largura, altura);
            Bitmap imagem = Bitmap.createBitmap(largura, altura, Bitmap.Config.ARGB_8888);
            raiz.draw(new Canvas(imagem));
            try (FileOutputStream saida = new FileOutputStream("target/login.png")) {
                imagem.compress(Bitmap.CompressFormat.PNG, 100, saida);
            }
            System.out.println("Imagem da tela: target/login.png");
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
            System.out.println(recuo + tipo + ": " + texto.getText() + dica);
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
