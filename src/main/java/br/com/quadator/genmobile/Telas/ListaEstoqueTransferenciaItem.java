/*
 * Shows the items of one stock transfer, received as a serializable extra, and lets the user
 * delete items or add new ones. CarregarItem selects the local items that match the transfer's id
 * and company, newest launch date first. It replaces the contents of the list the adapter reads.
 * Tapping an item asks for confirmation. Items with a positive server id are deleted through an
 * HTTP GET and then locally, other items only locally, and both paths reload the list. The add
 * button opens the item detail screen for the same transfer and closes this one, and Back reopens
 * the transfer list.
 */
package br.com.quadator.genmobile.Telas;

import android.annotation.SuppressLint;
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.quadator.genmobile.Adapter.EstoqueTransferenciaItemAdapter;
import br.com.quadator.genmobile.Classes.EstoqueTransferencia;
import br.com.quadator.genmobile.Classes.EstoqueTransferenciaItem;
import br.com.quadator.genmobile.R;
import br.com.quadator.genmobile.Util.HttpRequest;

import cn.pedant.SweetAlert.SweetAlertDialog;

import co.ceryle.fitgridview.FitGridView;

import com.github.clans.fab.FloatingActionMenu;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.List;

public class ListaEstoqueTransferenciaItem extends AppCompatActivity {

    private Toolbar toolbar;
    public static MaterialSearchView edtPesquisa;

    private FitGridView gridView;
    EstoqueTransferenciaItemAdapter estoqueTransferenciaItemAdapter;
    List<EstoqueTransferenciaItem> listaEstoqueTransferenciaItem;
    /**
     * Must be set from the intent before CarregarLista runs, since the query reads its transfer id
     * and company id; the add button also passes it on.
     */
    EstoqueTransferencia estoqueTransferencia;


    private SweetAlertDialog barraProgresso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_estoque_transferencia_item);


        //Recuperamos a Toolbar do layout pelo ID da mesma, após recuperamos setamos ela como sendo a Toolbar principal da aplicação
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        gridView = findViewById(R.id.gridView);
        edtPesquisa = findViewById(R.id.edtPesquisa);

        listaEstoqueTransferenciaItem = new ArrayList<EstoqueTransferenciaItem>();

        estoqueTransferenciaItemAdapter = new EstoqueTransferenciaItemAdapter(this, listaEstoqueTransferenciaItem, false);

        gridView.setFitGridAdapter(estoqueTransferenciaItemAdapter);

        barraProgresso = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        barraProgresso.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        barraProgresso.setTitleText("Processando...");
        barraProgresso.setCancelable(false);
        SugarContext.init(this);

        // Uses the same key that the transfer list uses when it opens this screen.
        if (getIntent().getExtras() != null) {
            estoqueTransferencia = (EstoqueTransferencia) getIntent().getSerializableExtra("estoque_transferencia");
        }


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ListaEstoqueTransferenciaItem.this,
                        R.style.AlertDialogCustom);
                // The position indexes listaEstoqueTransferenciaItem, the same list the adapter
                // shows.
                builder.setMessage("Deseja realmente excluir o item \n" + listaEstoqueTransferenciaItem.get(position).getDescricao() + " ?");
                builder.setCancelable(true);
                builder.setPositiveButton("Sim",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                // Itens ja enviados a Retaguarda sao excluidos no servidor; os locais apenas no banco
                                if (listaEstoqueTransferenciaItem.get(position).getEstoqueTransferenciaItemId() != null && listaEstoqueTransferenciaItem.get(position).getEstoqueTransferenciaItemId() > 0){
                                    // Deletion on the server runs asynchronously. The local delete
                                    // and the reload happen in ExcluirItem only after a successful
                                    // reply. For example, id 15 goes to the server, while a null
                                    // or zero id takes the local branch.
                                    new ExcluirItem().execute(listaEstoqueTransferenciaItem.get(position));
                                }else{
                                    SugarRecord.delete(listaEstoqueTransferenciaItem.get(position));
                                    // Reloads from the database instead of removing by position,
                                    // so the grid matches what is stored.
                                    CarregarLista();
                                }


                                dialog.cancel();
                            }
                        });

                builder.setNegativeButton("Não",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                builder.create().show();
            }
        });

        //Componente de pesquisa
        edtPesquisa.setVoiceSearch(false);
        edtPesquisa
                .setCursorDrawable(R.drawable.custom_cursor);
        edtPesquisa.setEllipsize(true);

        edtPesquisa.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                estoqueTransferenciaItemAdapter.filter(newText);

                return false;
            }
        });

        final FloatingActionMenu fabAddItem = findViewById(R.id.fabAddItem);

        fabAddItem.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hands the same transfer to the detail screen, so new items can be linked to it,
                // and then closes this screen.
                Intent intent = new Intent(ListaEstoqueTransferenciaItem.this, EstoqueTransferenciaItemDetalhe.class);
                intent.putExtra("estoque_transferencia", estoqueTransferencia);
                startActivity(intent);

                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();

                fabAddItem.close(true);

            }
        });

        // Initial load, after the transfer has been read from the intent.
        CarregarLista();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflara/infla o menu no qual o searchview esta contido
        getMenuInflater().inflate(R.menu.menu_lista_padrao, menu);

        // Infla o item do menu no qual o searchview sera chamado
        MenuItem item = menu.findItem(R.id.action_search);

        // Determina o item MenuItem para o searchview
        edtPesquisa.setMenuItem(item);

        return true;
    }

    @Override
    public void onBackPressed() {
        if (edtPesquisa.isSearchOpen()) {
            edtPesquisa.closeSearch();
        } else {


            // Back does more than pop this screen: it starts a new transfer list, because that
            // list finished itself when it opened this one.
            Intent intent = new Intent(ListaEstoqueTransferenciaItem.this, ListaEstoqueTransferencia.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();


        }
    }


    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == MaterialSearchView.REQUEST_VOICE && resultCode == RESULT_OK) {
            ArrayList<String> matches = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            if (matches != null && matches.size() > 0) {
                String searchWrd = matches.get(0);
                if (!TextUtils.isEmpty(searchWrd)) {
                    edtPesquisa.setQuery(searchWrd, false);
                }
            }

            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each call starts a new CarregarItem task; it runs at start-up and after every deletion.
     */
    public void CarregarLista() {
        new CarregarItem().execute();
    }

    private class CarregarItem extends AsyncTask<Void, Void, List<EstoqueTransferenciaItem>> {
        @Override
        protected void onPreExecute() {
            barraProgresso.show();
        }

        @Override
        protected List<EstoqueTransferenciaItem> doInBackground(Void... voids) {
            // Items must match both the transfer id and its company id. For example, transfer 7 of
            // company 2 shows only items stored with 7 and 2, newest data_lancamento first.
            return Select.from(EstoqueTransferenciaItem.class).where(Condition.prop("estoque_transferencia_id").eq(estoqueTransferencia.getEstoqueTransferirId()),
                    Condition.prop("estoque_transferencia_emp_id").eq(estoqueTransferencia.getEmpresaId())).orderBy("data_lancamento desc").list();
        }

        @Override
        protected void onPostExecute(List<EstoqueTransferenciaItem> itens) {
            // Clearing before addAll makes every reload replace the contents, not append, while
            // the adapter keeps the same list instance.
            listaEstoqueTransferenciaItem.clear();
            listaEstoqueTransferenciaItem.addAll(itens);
            barraProgresso.dismiss();
            estoqueTransferenciaItemAdapter.notifyDataSetChanged();
        }
    }


    private class ExcluirItem extends AsyncTask<EstoqueTransferenciaItem, Void, String> {

        /**
         * Kept from doInBackground so that onPostExecute can delete the same record locally after
         * the server confirms.
         */
        EstoqueTransferenciaItem estoqueTransferenciaItem = null;

        @Override
        protected void onPreExecute() {
            barraProgresso.setTitleText("Carregando Produto...");
            barraProgresso.show();
        }

        @Override
        protected String doInBackground(final EstoqueTransferenciaItem... itens) {
            estoqueTransferenciaItem = itens[0];

            SharedPreferences prefs = getSharedPreferences("config", MODE_PRIVATE);
            HttpRequest http = new HttpRequest();

            // The URL is the stored "ip" base followed by the item id and company id as path
            // segments, e.g. base + "TSMEstoqueTransferencia/ExcluirItem/15/2".
            return http.GetFromUrl(prefs.getString("ip", "") + "TSMEstoqueTransferencia/ExcluirItem/" + itens[0].getEstoqueTransferenciaItemId() + "/" + itens[0].getEmpresaId());
        }

        @Override
        protected void onPostExecute(String result) {

            // A literal "null" or an empty reply only dismisses the dialog. Otherwise a reply
            // containing lowercase "erro" shows a failure toast. Any other reply counts as
            // success, so the local record is deleted and the list reloaded.
            if (!result.equals("null") && !result.equals("")) {

                try {

                    barraProgresso.dismiss();

                    if (result.contains("erro")) {
                        Toast.makeText(ListaEstoqueTransferenciaItem.this, "Erro ao excluir item. " + result, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(ListaEstoqueTransferenciaItem.this, "Item Excluido com sucesso!", Toast.LENGTH_SHORT).show();
                        SugarRecord.delete(estoqueTransferenciaItem);
                        CarregarLista();
                    }

                } catch (Exception e) {
                    // Any exception while handling the reply is reported in a long toast; the
                    // dialog was already dismissed at the top of the try.
                    Toast.makeText(ListaEstoqueTransferenciaItem.this, "Ocorreu um erro! Tente novamente mais tarde." + e.getMessage(), Toast.LENGTH_LONG).show();
                }

            } else {
                barraProgresso.dismiss();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit from this screen, including after starting the detail or list screen, ends
        // with this slide-out transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
