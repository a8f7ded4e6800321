/*
 * Serves as the main screen after login: onCreate links eight buttons to the other screens, and it
 * reads the "config" preferences to decide whether four of them may open. The save-database button
 * first asks for storage permission and then hands off to Sincronizacao. The options menu offers a
 * server sync behind a confirmation dialog, plus a back item. Back, from the key or the menu, asks
 * whether to log out. If confirmed, it clears the "logado" flag, opens Login and finishes this
 * screen.
 */
package br.com.quadator.genmobile.Telas;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.quadator.genmobile.Login;
import br.com.quadator.genmobile.R;
import br.com.quadator.genmobile.Util.Sincronizacao;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class Menu extends AppCompatActivity {

    /**
     * Request code sent with the storage permission request in checarPermissao; no result callback
     * in this class reads it.
     */
    private static final int CODE_WRITE_EXTERNAL_STORAGE = 1;
    /**
     * Read and write storage are asked for together, so one system dialog covers both.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Button btnConsultarProduto = findViewById(R.id.btnConsultarProduto);
        Button btnInventario = findViewById(R.id.btnInventario);
        Button btnAjusteEstoque = findViewById(R.id.btnAjusteEstoque);
        Button btnTransferirProduto = findViewById(R.id.btnTransferirProduto);
        Button btnSalvarBD = findViewById(R.id.btnSalvarBD);
        Button btnConfiguracoes = findViewById(R.id.btnConfiguracoes);
        Button btnPedidoTransferencia = findViewById(R.id.btnPedidoTransferencia);
        Button btnConsultaEstoque = findViewById(R.id.btnConsultaEstoque);

        //Configurações locais
        SharedPreferences prefs = getSharedPreferences("config", Context.MODE_PRIVATE);

        // The flag is read from prefs on each click, not once in onCreate. getSharedPreferences
        // returns the same instance for "config" inside the process, so a change saved in
        // Configuracao applies as soon as the user comes back. Because the default is true, the
        // feature stays enabled until the key is stored as false.
        btnPedidoTransferencia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!prefs.getBoolean(Configuracao.CONFIG_PEDIDO_TRANSFERENCIA, true)) {
                    Toast.makeText(Menu.this, "Função desabilitada!", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(Menu.this, ListaPedidoTransferenciaItem.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });

        btnConfiguracoes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Menu.this, Configuracao.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        // Same gate as above with its own key: a stored false shows the toast, and anything else
        // opens ListaEstoqueTransferencia.
        btnTransferirProduto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!prefs.getBoolean(Configuracao.CONFIG_TRANSFERIR_PRODUTO, true)) {
                    Toast.makeText(Menu.this, "Função desabilitada!", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(Menu.this, ListaEstoqueTransferencia.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });

        // Gated by CONFIG_AJUSTE_ESTOQUE, which is enabled when the key is absent.
        btnAjusteEstoque.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!prefs.getBoolean(Configuracao.CONFIG_AJUSTE_ESTOQUE, true)) {
                    Toast.makeText(Menu.this, "Função desabilitada!", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(Menu.this, ListaEstoqueAjuste.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });

        // Gated by CONFIG_INVENTARIO, which is enabled when the key is absent.
        btnInventario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!prefs.getBoolean(Configuracao.CONFIG_INVENTARIO, true)) {
                    Toast.makeText(Menu.this, "Função desabilitada!", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(Menu.this, ListaEstoqueInventario.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });

        btnSalvarBD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checarPermissao only starts the request, and the user's answer arrives later. On
                // the first tap without permission, the check below fails and nothing is saved, so
                // saving needs another tap after the grant.
                checarPermissao();
                if (ContextCompat.checkSelfPermission(Menu.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    // Runs only when write access is already granted at the moment of the tap.
                    new Sincronizacao().SalvarBanco(Menu.this);
                }
            }
        });

        btnConsultarProduto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not gated by any preference. No "estoque_transferencia" extra is sent, so
                // ListaProduto treats item taps as stock queries and opens ConsultaEstoqueGrade.
                Intent intent = new Intent(Menu.this, ListaProduto.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        btnConsultaEstoque.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stock query is not gated by any preference either.
                Intent intent = new Intent(Menu.this, ConsultarEstoque.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    //Método para voltar
    @Override
    public void onBackPressed() {
        //Exibe a mensagem
        final SweetAlertDialog pDialog = new SweetAlertDialog(Menu.this, SweetAlertDialog.NORMAL_TYPE);
        pDialog.setTitleText("Aviso");
        pDialog.setContentText("Deseja realmente deslogar da sua conta?");
        pDialog.setConfirmText("Sim");
        // Only the confirm button acts; the dialog itself has no other way to log out.
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                //Configurações locais
                SharedPreferences prefs = getSharedPreferences("config", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                //Isso faz com que quando for voltar para a tela de login, a pessoa precisará logar novamente
                editor.putBoolean("logado", false);
                // commit writes synchronously, so the false flag is stored before Login starts and
                // reads it.
                editor.commit();
                pDialog.dismiss();

                //A próxima página será a tela de login
                Intent intent = new Intent(Menu.this, Login.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                // Finishing removes Menu from the back stack, so pressing back on Login does not
                // return here while logged out.
                finish();
            }
        });
        //Caso o usuário queira cancelar a desconexão
        pDialog.setCancelButton("Nao", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        });
        // The dialog cannot be dismissed by tapping outside or pressing back; the user must choose
        // Sim or Nao.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Requests both storage permissions whenever write access is missing. The rationale branch
     * differs only by showing a toast first, for when the user has already refused once.
     */
    private void checarPermissao() {
        if (ContextCompat.checkSelfPermission(Menu.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(Menu.this, "Não há permissão para salvar o banco!", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, CODE_WRITE_EXTERNAL_STORAGE);
            }else{
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, CODE_WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    //Cria o menu principal
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.menu_principal, menu);
        return true;
    }

    //Trata a seleção dos itens do menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.btnSincronizar:
                // The sync runs only after the user confirms with Sim. Nao just closes the dialog.
                final SweetAlertDialog pDialog = new SweetAlertDialog(Menu.this, SweetAlertDialog.NORMAL_TYPE);
                pDialog.setTitleText("Aviso");
                pDialog.setContentText("Deseja sincronizar os dados com o Servidor?");
                pDialog.setConfirmText("Sim");
                pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // The dialog is closed before the sync starts, so it does not remain on
                        // screen during the load.
                        pDialog.dismissWithAnimation();

                        // Menu is passed as the context for the synchronization.
                        new Sincronizacao().CarregarDadosServidor(Menu.this);
                    }
                });
                //Caso o usuário queira cancelar a sincronizacao
                pDialog.setCancelButton("Nao", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
                pDialog.setCancelable(false);
                pDialog.show();

                return true;
            case R.id.btnVoltar:
                // Reuses onBackPressed, so the menu's back item shows the same logout confirmation
                // as the back key.
                onBackPressed();
                return true;
        }
        return super.onContextItemSelected(item);
    }

}
