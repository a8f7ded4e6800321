/*
 * Drives the Configuracao screen under Robolectric against the local test server kept by
 * TesteBase. The first test types addresses into edtEndereco and presses Salvar, then checks the
 * config preferences after each attempt. The second test fakes the Wi-Fi address so that Buscar
 * scans a subnet and finds a second server started on 127.0.0.248. Each result is awaited through
 * toasts, since the network calls run off the UI thread.
 */
package br.com.quadator.genmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.net.ServerSocket;

import br.com.quadator.genmobile.Telas.Configuracao;
import servidor.ServidorGen;

public class ConfiguracaoTest extends TesteBase {

    /** Salvar testa o endereço no servidor: sem servidor não grava nada, vazio avisa, o certo grava endereço e funções. */
    @Test
    public void salvarGravaSoOEnderecoQueResponde() throws Exception {
        SharedPreferences config = contexto().getSharedPreferences("config", 0);
        // Starts with no saved address, so the failed save below can be checked by the key still
        // being absent.
        config.edit().remove(Configuracao.CONFIG_IP).commit();
        Configuracao tela = Robolectric.buildActivity(Configuracao.class).setup().get();
        EditText endereco = tela.findViewById(R.id.edtEndereco);
        assertEquals("Configuracao", ((Toolbar) tela.findViewById(R.id.toolbar)).getTitle().toString());

        // The port was just freed by portaFechada, so the connection is refused rather than
        // waiting out the 2-second connect timeout.
        endereco.setText("127.0.0.1:" + portaFechada());
        tela.findViewById(R.id.btnSalvar).performClick();
        esperarToast("Erro ao conectar");
        assertFalse(config.contains(Configuracao.CONFIG_IP));
        assertFalse(tela.isFinishing());

        // Clears earlier toasts so the next wait cannot match a message that was already shown.
        ShadowToast.reset();
        endereco.setText("");
        tela.findViewById(R.id.btnSalvar).performClick();
        esperar(() -> ShadowToast.showedToast("Preencha o endereço"));

        endereco.setText("127.0.0.1:" + servidor.getPorta());
        ((Switch) tela.findViewById(R.id.swtConsultaProdutoOnLine)).setChecked(true);
        ((Switch) tela.findViewById(R.id.swtInventario)).setChecked(false);
        tela.findViewById(R.id.btnSalvar).performClick();
        esperarToast("Conexão efetuada com sucesso!");
        assertEquals("http://127.0.0.1:" + servidor.getPorta() + "/gen/rest/", config.getString(Configuracao.CONFIG_IP, ""));
        assertTrue(config.getBoolean(Configuracao.CONFIG_CONSULTA_PRODUTO_ONLINE, false));
        assertFalse(config.getBoolean(Configuracao.CONFIG_INVENTARIO, true));
        // These three switches were left untouched, yet each is saved as true. The expected values
        // therefore depend on how the screen sets them up when it opens.
        assertTrue(config.getBoolean(Configuracao.CONFIG_AJUSTE_ESTOQUE, false));
        assertTrue(config.getBoolean(Configuracao.CONFIG_TRANSFERIR_PRODUTO, false));
        assertTrue(config.getBoolean(Configuracao.CONFIG_PEDIDO_TRANSFERENCIA, false));
        assertTrue(tela.isFinishing());
    }

    /** Buscar percorre a sub-rede do Wi-Fi a partir do .250 com a porta digitada (sem porta, a 80, onde nada responde), grava o primeiro que responde e abre o Login. */
    @Test
    public void buscarAchaOServidorNaSubRedeEAbreOLogin() throws Exception {
        ServidorGen outro = ServidorGen.iniciar("127.0.0.248", 0, ServidorGen.DADOS_PADRAO);
        try {
            WifiInfo wifi = ShadowWifiInfo.newInstance();
            // The device's Wi-Fi address sets the subnet that is scanned. Here it is 127.0.0.x,
            // the loopback range where the second server listens.
            shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.10"));
            shadowOf((WifiManager) contexto().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

            Configuracao tela = Robolectric.buildActivity(Configuracao.class).setup().get();
            EditText endereco = tela.findViewById(R.id.edtEndereco);
            // This first press must fail, because no port is typed and nothing answers at the port
            // used then.
            endereco.setText("127.0.0.248");
            tela.findViewById(R.id.btnBuscar).performClick();
            esperarToast("Erro ao conectar");

            // Only the text after the colon is used. The host part is ignored, and the scan
            // supplies each address.
            endereco.setText("qualquer:" + outro.getPorta());
            tela.findViewById(R.id.btnBuscar).performClick();

            esperarToast("Conexão efetuada com sucesso!");
            assertEquals("http://127.0.0.248:" + outro.getPorta() + "/gen/rest/",
                    contexto().getSharedPreferences("config", 0).getString(Configuracao.CONFIG_IP, ""));
            // After a successful scan the screen starts Login. This differs from Salvar, which
            // finishes the screen.
            assertEquals(Login.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
        } finally {
            outro.parar();
        }
    }

    /** Uma porta de 127.0.0.1 onde nada escuta. */
    private static int portaFechada() throws Exception {
        // Binding port 0 yields a free port, and closing the socket on return leaves that port
        // with no listener.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return socket.getLocalPort();
        }
    }
}
