/*
 * Shows and manages the items of the first locally stored transfer order whose status is "APP". On
 * start it looks that order up in the Sugar ORM database. If there is none, it asks for a
 * description, posts a new order to the server and saves the reply locally before listing items.
 * Items are loaded off the main thread into one list that backs the grid adapter, and every reload
 * clears and refills that same list. The floating menu opens item entry screens (passing the order
 * along) or finalises the order by posting it with status "APP OK" and deleting the local copy.
 * Every server call builds its URL from the "ip" string in the "config" preferences.
 */
package br.com.quadator.genmobile.Telas;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.quadator.genmobile.Adapter.EstoqueTransferenciaItemAdapter;
import br.com.quadator.genmobile.Classes.EstoqueTransferencia;
import br.com.quadator.genmobile.Classes.EstoqueTransferenciaItem;
import br.com.quadator.genmobile.R;
import br.com.quadator.genmobile.Util.HttpRequest;
import br.com.quadator.genmobile.Util.Sincronizacao;

import cn.pedant.SweetAlert.SweetAlertDialog;

import co.ceryle.fitgridview.FitGridView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.List;

public class ListaPedidoTransferenciaItem extends AppCompatActivity {

    /**
     * Created once in onCreate and handed to the adapter; reloads change it in place so the
     * adapter and the click handler keep reading the same instance, and grid positions index into
     * it directly.
     */
    private List<EstoqueTransferenciaItem> listaEstoqueTransferenciaItem;
    private FitGridView gridView;
    private EstoqueTransferenciaItemAdapter estoqueTransferenciaItemAdapter;
    /**
     * One progress dialog shared by every background task: each task shows it in onPreExecute and
     * dismisses it in onPostExecute.
     */
    private SweetAlertDialog barraProgresso;
    public MaterialSearchView edtPesquisa;
    private Toolbar toolbar;
    /**
     * The open order; null until onCreate finds a stored one or GravarPedidoTransferencia creates
     * one. It is passed to the next screens and supplies the ids that CarregarItem filters on.
     */
    private EstoqueTransferencia estoqueTransferencia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_pedido_transferencia_item);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        gridView = findViewById(R.id.gridView);
        edtPesquisa = findViewById(R.id.edtPesquisa);

        listaEstoqueTransferenciaItem = new ArrayList<EstoqueTransferenciaItem>();
        estoqueTransferenciaItemAdapter = new EstoqueTransferenciaItemAdapter(ListaPedidoTransferenciaItem.this, listaEstoqueTransferenciaItem, false);
        gridView.setFitGridAdapter(estoqueTransferenciaItemAdapter);

        barraProgresso = new SweetAlertDialog(ListaPedidoTransferenciaItem.this, SweetAlertDialog.PROGRESS_TYPE);
        barraProgresso.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        barraProgresso.setTitleText("Processando...");
        barraProgresso.setCancelable(false);

        // The Sugar context is initialised here, before the first query below.
        SugarContext.init(this);
        String paramentros[] = {"APP"};
        // Only the first match is used, so any further stored orders with status "APP" are ignored
        // by this screen.
        List<EstoqueTransferencia> list = SugarRecord.find(EstoqueTransferencia.class, "status = ?", paramentros);

        if (list.size() != 0) {
            estoqueTransferencia = list.get(0);
        } else {
            // With no open order the field stays null, so the check at the end of onCreate skips
            // loading items; GravarPedidoTransferencia loads them once the server returns the new
            // order.
            CriarPedidoTransferenciaItem();
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                final AlertDialog.Builder alerta = new AlertDialog.Builder(ListaPedidoTransferenciaItem.this, R.style.AlertDialogCustom);
                alerta.setMessage("Deseja realmente excluir o item \n" + listaEstoqueTransferenciaItem.get(position).getDescricao() + " ?");
                alerta.setCancelable(true);
                alerta.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Sincronizacao sincronizacao = new Sincronizacao();


                        // A positive server id means the item reached the server, so it is deleted
                        // there first via ExcluirItem. A null or zero id means it exists only
                        // locally, so it is deleted at once and the list reloaded. For example, id
                        // 0 takes the local branch.
                        if (listaEstoqueTransferenciaItem.get(position).getEstoqueTransferenciaItemId() != null && listaEstoqueTransferenciaItem.get(position).getEstoqueTransferenciaItemId() > 0) {
                            ExcluirItem excluirItem = new ExcluirItem();
                            excluirItem.execute(listaEstoqueTransferenciaItem.get(position));
                        } else {
                            SugarRecord.delete(listaEstoqueTransferenciaItem.get(position));
                            CarregarLista();
                        }

                        dialog.cancel();
                    }
                });

                alerta.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                AlertDialog alertDialog = alerta.create();
                alertDialog.show();
            }
        });

        edtPesquisa.setVoiceSearch(false);
        edtPesquisa.setCursorDrawable(R.drawable.custom_cursor);
        edtPesquisa.setEllipsize(true);
        // Each keystroke filters the adapter. Both callbacks return false, so the search view
        // keeps its default handling.
        edtPesquisa.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                ListaPedidoTransferenciaItem.this.estoqueTransferenciaItemAdapter.filter(newText);
                return false;
            }
        });

        final FloatingActionMenu fabMenu = findViewById(R.id.fabMenu);

        final FloatingActionButton fabAddProduto = findViewById(R.id.fabAddProduto);
        final FloatingActionButton fabItemListarTodos = findViewById(R.id.fabItemListarTodos);
        final FloatingActionButton fabFinalizarPedido = findViewById(R.id.fabFinalizarPedido);

        // This button and the next one both finish this screen after starting the next one, so
        // this screen is not kept under it.
        fabAddProduto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ListaPedidoTransferenciaItem.this, EstoqueTransferenciaItemDetalhe.class);
                intent.putExtra("estoque_transferencia", estoqueTransferencia);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                ListaPedidoTransferenciaItem.this.finish();
                fabMenu.close(true);
            }
        });

        fabItemListarTodos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ListaPedidoTransferenciaItem.this, ListaProduto.class);
                intent.putExtra("estoque_transferencia", estoqueTransferencia);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                ListaPedidoTransferenciaItem.this.finish();
                fabMenu.close(true);
            }
        });

        fabFinalizarPedido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Looks for unsaved items, those with salvo = "0". The query has no order
                // condition, so it checks every stored item, not only this order's.
                List<EstoqueTransferenciaItem> listaItens = Select.from(EstoqueTransferenciaItem.class).where(Condition.prop("salvo").eq("0")).orderBy("data_lancamento").list();

                if (listaItens.size() > 0) {
                    SweetAlertDialog dialog = new SweetAlertDialog(ListaPedidoTransferenciaItem.this, SweetAlertDialog.NORMAL_TYPE);
                    dialog.setTitleText("Itens ainda nao sincronizados, deseja sincronizar?");
                    dialog.setConfirmText("Sim");
                    dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            Sincronizacao sincronizacao = new Sincronizacao();
                            // Choosing sync runs the synchronisation and does not finalise; the
                            // user must tap finalise again once nothing is left unsaved.
                            sincronizacao.CarregarDadosServidor(ListaPedidoTransferenciaItem.this);
                            sDialog.dismissWithAnimation();
                        }
                    });

                    dialog.setCancelButton("Nao", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    SweetAlertDialog dialog = new SweetAlertDialog(ListaPedidoTransferenciaItem.this, SweetAlertDialog.NORMAL_TYPE);
                    dialog.setTitleText("Deseja finalizar o pedido de Transferencia?");
                    dialog.setConfirmText("Sim");
                    dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();

                            // Reached only when no unsaved item was found above.
                            ConfirmarPedidoTransferencia confirmarPedidoTransferencia = new ConfirmarPedidoTransferencia();
                            confirmarPedidoTransferencia.execute();

                        }
                    });

                    dialog.setCancelButton("Nao", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
        });

        // Runs only when a stored order was found; a newly created order triggers its own load
        // after the server reply.
        if (estoqueTransferencia != null){
            CarregarLista();
        }

    }

    /**
     * Asks for the new order's description in a text field. Confirm uppercases the text and posts
     * it, so "loja 2" is sent as "LOJA 2". Cancel closes the screen because there is no order to
     * show.
     */
    private void CriarPedidoTransferenciaItem() {
        final EditText editText = new EditText(this);
        LinearLayout linearLayout = new LinearLayout(getApplicationContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(editText);

        SweetAlertDialog dialog = new SweetAlertDialog(ListaPedidoTransferenciaItem.this, SweetAlertDialog.NORMAL_TYPE);
        dialog.setTitleText("Novo Pedido de Transferência");
        dialog.setConfirmText("Sim");
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                GravarPedidoTransferencia gravarPedidoTransferencia = new GravarPedidoTransferencia();
                gravarPedidoTransferencia.execute(editText.getText().toString().toUpperCase());
                sDialog.dismissWithAnimation();
            }
        });
        dialog.setCancelButton("Nao", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
                ListaPedidoTransferenciaItem.this.finish();
            }
        });
        // Not cancelable, so the user must pick one of the two buttons and the screen never stays
        // open without an order or a pending request.
        dialog.setCancelable(false);
        dialog.setCustomView(linearLayout);
        dialog.show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_lista_padrao, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        // Binds the search view to the toolbar's search action so that tapping it opens the search
        // field.
        edtPesquisa.setMenuItem(item);

        return true;
    }

    @Override
    public void onBackPressed() {
        // A first back press only closes an open search; the screen closes on the next press.
        if (edtPesquisa.isSearchOpen()) {
            edtPesquisa.closeSearch();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the search view's voice request. The first recognised phrase becomes the query
        // without submitting it, and empty or missing results are ignored.
        if (requestCode == MaterialSearchView.REQUEST_VOICE && resultCode == RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (matches != null && matches.size() > 0) {
                String searchWrd = matches.get(0);
                if (!TextUtils.isEmpty(searchWrd)) {
                    edtPesquisa.setQuery(searchWrd, false);
                }
            }

            // A handled voice result returns without passing it to the superclass.
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void CarregarLista() {
        //Solicita a carga dos itens
        CarregarItem carregarItem = new CarregarItem();
        carregarItem.execute();
    }

    /**
     * Reads the current order's items on a background thread, matching both the order id and the
     * company id, newest launch date first.
     */
    private class CarregarItem extends AsyncTask<Void, Void, List<EstoqueTransferenciaItem>> {

        @Override
        protected void onPreExecute() {
            //Inicializa barra de progresso
            barraProgresso.show();
        }

        @Override
        protected List<EstoqueTransferenciaItem> doInBackground(Void... voids) {
            // estoqueTransferencia must be set before this runs; every caller runs only after
            // onCreate found the order or the creation reply was stored.
            return Select.from(EstoqueTransferenciaItem.class)
                    .where(
                            Condition.prop("estoque_transferencia_id").eq(estoqueTransferencia.getEstoqueTransferirId())
                            , Condition.prop("estoque_transferencia_emp_id").eq(estoqueTransferencia.getEmpresaId())
                    )
                    .orderBy("data_lancamento desc").list();

        }

        @Override
        protected void onPostExecute(List<EstoqueTransferenciaItem> listaEstoqueTransferenciaItemRetorno) {
            // clear old list
            listaEstoqueTransferenciaItem.clear();
            // Refills the same list instance the adapter holds, so notifyDataSetChanged below is
            // enough to redraw the grid.
            listaEstoqueTransferenciaItem.addAll(listaEstoqueTransferenciaItemRetorno);

            //Apaga barra de progresso
            barraProgresso.dismiss();

            //Carrega lista de itens
            estoqueTransferenciaItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates the order on the server. The single parameter is the uppercased description typed in
     * CriarPedidoTransferenciaItem.
     */
    private class GravarPedidoTransferencia extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            barraProgresso.show();
        }

        @Override
        protected String doInBackground(String... estoqueTransferenciaEnviar) {
            SharedPreferences configuracoes = getSharedPreferences("config", MODE_PRIVATE);

            Gson gson = new Gson();
            EstoqueTransferencia estoqueTransferenciaPost = new EstoqueTransferencia();
            estoqueTransferenciaPost.setDescricao(estoqueTransferenciaEnviar[0]);
            estoqueTransferenciaPost.setStatus("APP");
            // User ids come from preferences and default to 0 when absent.
            estoqueTransferenciaPost.setUsuarioId(configuracoes.getInt("usuarioId", 0));
            estoqueTransferenciaPost.setUsuarioEmpId(configuracoes.getInt("usuarioEmpId", 0));

            JsonObject result = JsonParser.parseString(gson.toJson(estoqueTransferenciaPost)).getAsJsonObject();

            HttpRequest request = new HttpRequest();
            // The path is appended directly to the "ip" value, so that value must already end with
            // the separator the path needs.
            return request.PostFromUrl(configuracoes.getString("ip", "") + "TSMEstoqueTransferencia/EstoqueTransferencia", result.toString());
        }

        @Override
        protected void onPostExecute(String result) {

            barraProgresso.dismiss();

            // Any reply containing "erro" in any letter case counts as a failure, and so does one
            // that is not the order (empty, "null", the message of a failed connection), since no
            // order exists then. Confirming the error closes the screen.
            if (result.toUpperCase().contains("ERRO") || !result.trim().startsWith("{")) {
                SweetAlertDialog dialog = new SweetAlertDialog(ListaPedidoTransferenciaItem.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Erro...").setContentText(result).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        ListaPedidoTransferenciaItem.this.finish();
                    }
                }).show();

            } else if (!result.equals("null") && !result.equals("")) {
                Gson gson = new Gson();
                JsonObject jsonPostRetorno = JsonParser.parseString(result).getAsJsonObject();
                // The server reply replaces the in-memory order, so the ids it carries are what
                // CarregarItem and the next screens use.
                estoqueTransferencia = gson.fromJson(jsonPostRetorno.toString(), EstoqueTransferencia.class);
                SugarRecord.save(estoqueTransferencia);
                toolbar.setTitle(estoqueTransferencia.getDescricao() + " - Itens");

                // The reply is the order, so it now exists and its items can be listed.
                CarregarLista();
            }
        }
    }

    /**
     * Finalises the order by posting it again with a new status. The status is changed only on the
     * in-memory object; the stored copy keeps "APP" until the success branch deletes it.
     */
    private class ConfirmarPedidoTransferencia extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            barraProgresso.show();
        }

        @Override
        protected String doInBackground(String... estoqueTransferenciaEnviar) {
            SharedPreferences configuracoes = getSharedPreferences("config", MODE_PRIVATE);

            Gson gson = new Gson();

            // This mutation happens on the background thread on the shared field, before the
            // object is serialised.
            estoqueTransferencia.setStatus("APP OK");
            JsonObject result = JsonParser.parseString(gson.toJson(estoqueTransferencia)).getAsJsonObject();

            HttpRequest request = new HttpRequest();
            return request.PostFromUrl(configuracoes.getString("ip", "") + "TSMEstoqueTransferencia/EstoqueTransferencia", result.toString());
        }

        @Override
        protected void onPostExecute(String result) {

            barraProgresso.dismiss();

            // Unlike the creation task, only replies containing "erro" in any letter case count as
            // failures here; an empty or "null" reply shows nothing.
            if (result.toUpperCase().contains("ERRO")) {
                SweetAlertDialog dialog = new SweetAlertDialog(ListaPedidoTransferenciaItem.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Erro...").setContentText(result).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        ListaPedidoTransferenciaItem.this.finish();
                    }
                });
                dialog.setCancelable(false);
                dialog.show();

            } else if (!result.equals("null") && !result.equals("")) {
                // On success the first local "APP" order is deleted, so the next visit to this
                // screen finds none and asks for a new order.
                String paramentros[] = {"APP"};
                List<EstoqueTransferencia> list = SugarRecord.find(EstoqueTransferencia.class, "status = ?", paramentros);

                if (list.size() != 0) {
                    SugarRecord.delete(list.get(0));
                }

                // The screen closes only once the confirmation is acknowledged, because the dialog
                // cannot be cancelled.
                SweetAlertDialog dialog = new SweetAlertDialog(ListaPedidoTransferenciaItem.this, SweetAlertDialog.SUCCESS_TYPE);
                dialog.setTitleText("Pedido Confirmado!").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        ListaPedidoTransferenciaItem.this.finish();
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    /**
     * Deletes a synchronised item on the server through a GET request, then deletes it locally if
     * the server did not report an error.
     */
    private class ExcluirItem extends AsyncTask<EstoqueTransferenciaItem, Void, String> {

        /**
         * Holds the item between doInBackground and onPostExecute so the local delete targets the
         * same record that was sent.
         */
        EstoqueTransferenciaItem estoqueTransferenciaItem = null;

        @Override
        protected void onPreExecute() {
            // Changes the title of the shared progress dialog before showing it.
            barraProgresso.setTitleText("Carregando Produto...");
            barraProgresso.show();
        }

        @Override
        protected String doInBackground(EstoqueTransferenciaItem... itens) {
            HttpRequest httpRequest = new HttpRequest();
            estoqueTransferenciaItem = itens[0];

            SharedPreferences configuracoes = getSharedPreferences("config", MODE_PRIVATE);

            // The item id and company id form the last two path segments; item 15 of company 2
            // requests ".../ExcluirItem/15/2".
            return httpRequest.GetFromUrl(configuracoes.getString("ip", "") + "TSMEstoqueTransferencia/ExcluirItem/" + itens[0].getEstoqueTransferenciaItemId() + "/" + itens[0].getEmpresaId());
        }

        @Override
        protected void onPostExecute(String result) {
            // An empty or "null" reply only hides the progress dialog, with no message, and the
            // item stays in the list.
            if (result.equals("null") || result.equals("")) {
                barraProgresso.dismiss();
            } else {
                try {
                    barraProgresso.dismiss();

                    // "erro" in any letter case counts as a failure here.
                    if (result.toUpperCase().contains("ERRO")) {
                        Toast.makeText(ListaPedidoTransferenciaItem.this, "Erro ao excluir item. " + result, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(ListaPedidoTransferenciaItem.this, "Item Excluido com sucesso!", Toast.LENGTH_SHORT).show();
                        // The local record is removed only after the server accepted the deletion,
                        // and the list is then reloaded from the database.
                        SugarRecord.delete(estoqueTransferenciaItem);
                        CarregarLista();
                    }
                } catch (Exception e) {
                    Toast.makeText(ListaPedidoTransferenciaItem.this, "Ocorreu um erro! Tente novamente mais tarde." + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Every close of this screen, including those from dialogs and buttons, plays the reverse
     * slide animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
