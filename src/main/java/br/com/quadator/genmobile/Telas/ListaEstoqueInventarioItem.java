/*
 * Lists the items of one inventory record received from the previous screen and lets the user
 * delete them or go on to add one. The record in the "estoque_inventario" extra sets the title and
 * the two keys used to query the local Sugar database for its items. A confirmed tap deletes an
 * item in one of two ways. If its item id is above zero, a GET request goes to the server, and the
 * local row is deleted only when the reply has no error. Otherwise the row is deleted locally at
 * once. Both ways end in CarregarLista, which reloads the grid. Back and the add button both leave
 * by starting another screen and finishing this one.
 */
package br.com.quadator.genmobile.Telas;

import android.content.Context;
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

import br.com.quadator.genmobile.Adapter.EstoqueInventarioItemAdapter;
import br.com.quadator.genmobile.Classes.EstoqueInventario;
import br.com.quadator.genmobile.Classes.EstoqueInventarioItem;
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

public class ListaEstoqueInventarioItem extends AppCompatActivity {

    EstoqueInventarioItemAdapter estoqueInventarioItemAdapter;
    private SweetAlertDialog barraProgresso;
    private Toolbar toolbar;
    private FitGridView gridView;
    public MaterialSearchView edtPesquisa;

    List<EstoqueInventarioItem> listaEstoqueInventarioItem;

    /**
     * This is set only when the intent carries extras. The load task and the add button both read
     * it.
     */
    EstoqueInventario estoqueInventario;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_estoque_inventario_item);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        gridView = findViewById(R.id.gridView);
        edtPesquisa = findViewById(R.id.edtPesquisa);

        listaEstoqueInventarioItem = new ArrayList<>();
        estoqueInventarioItemAdapter = new EstoqueInventarioItemAdapter(ListaEstoqueInventarioItem.this, listaEstoqueInventarioItem, false);
        gridView.setFitGridAdapter(estoqueInventarioItemAdapter);

        barraProgresso = new SweetAlertDialog(ListaEstoqueInventarioItem.this, SweetAlertDialog.PROGRESS_TYPE);
        barraProgresso.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        barraProgresso.setTitleText("Processando...");
        barraProgresso.setCancelable(false);

        SugarContext.init(ListaEstoqueInventarioItem.this);

        if(getIntent().getExtras() != null) {
            estoqueInventario = (EstoqueInventario) getIntent().getSerializableExtra("estoque_inventario");
            // For an inventory with id 15, the title becomes "Cod.: 15 - Itens".
            setTitle("Cod.: " + String.valueOf(estoqueInventario.getEstoqueInventarioId()) + " - Itens");
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p, View v, final int position, long id) {
                //Remover Item
                AlertDialog.Builder builder = new AlertDialog.Builder(ListaEstoqueInventarioItem.this, R.style.AlertDialogCustom);
                builder.setMessage("Deseja realmente excluir o item \n" + listaEstoqueInventarioItem.get(position).getDescricao() + " ?");
                // A cancelable dialog means a tap outside it dismisses it with no deletion.
                builder.setCancelable(true);

                builder.setPositiveButton(
                        "Sim",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Items with an id above zero are deleted through the server
                                // first. For zero or a lower id, only the local row is removed.
                                if(listaEstoqueInventarioItem.get(position).getEstoqueInventarioItemId() > 0){
                                   new ExcluirItem().execute(listaEstoqueInventarioItem.get(position));
                                }else{
                                    // This delete runs on the UI thread, and the reload follows
                                    // right after it.
                                    SugarRecord.delete(listaEstoqueInventarioItem.get(position));
                                    CarregarLista();
                                }

                                dialog.cancel();
                            }
                        });

                builder.setNegativeButton(
                        "Não",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();

            }

        });

        edtPesquisa.setVoiceSearch(false);
        edtPesquisa.setCursorDrawable(R.drawable.custom_cursor);
        edtPesquisa.setEllipsize(true);
        edtPesquisa.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener(){
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                estoqueInventarioItemAdapter.filter(newText);
                return false;
            }
        });

        final FloatingActionMenu fabAddItem = findViewById(R.id.fabAddItem);

        fabAddItem.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(ListaEstoqueInventarioItem.this, EstoqueInventarioItemDetalhe.class);
                // The same inventory record is passed on, so the detail screen knows which
                // inventory the new item belongs to.
                intent.putExtra("estoque_inventario", estoqueInventario);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                // This screen is finished here, so the detail screen must start it again to
                // return. Closing the menu after finish still runs, because finish does not stop
                // the current method.
                finish();
                fabAddItem.close(true);

            }
        });

        CarregarLista();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_lista_padrao, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        edtPesquisa.setMenuItem(item);

        return true;
    }

    @Override
    public void onBackPressed() {
        if (edtPesquisa.isSearchOpen()) {
            edtPesquisa.closeSearch();
        } else {
            // The inventory list finished itself when it opened this screen. Back therefore starts
            // it anew, and it reloads its records, instead of popping the stack.
            Intent intent = new Intent(ListaEstoqueInventarioItem.this, ListaEstoqueInventario.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //Handle the voice input results here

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
     * This starts a fresh load task on each call; it is used on create and after every delete.
     */
    public void CarregarLista() {
        new CarregarEstoqueInventarioItem().execute();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private class CarregarEstoqueInventarioItem extends AsyncTask<Void, Void, List<EstoqueInventarioItem>> {

        @Override
        protected void onPreExecute() {
            barraProgresso.show();
        }

        @Override
        protected List<EstoqueInventarioItem> doInBackground(Void... voids) {
            // The property names are the snake-case database columns. Only rows matching both the
            // inventory id and its company id are returned.
            return Select.from(EstoqueInventarioItem.class).where(
                    Condition.prop("estoque_inventario_id").eq(estoqueInventario.getEstoqueInventarioId()),
                    Condition.prop("estoque_inventario_emp_id").eq(estoqueInventario.getEmpresaId())
            ).list();
        }

        @Override
        protected void onPostExecute(List<EstoqueInventarioItem> list) {
            // Clearing before adding makes each reload replace the grid's contents rather than
            // append to them.
            listaEstoqueInventarioItem.clear();
            listaEstoqueInventarioItem.addAll(list);
            barraProgresso.dismiss();
            estoqueInventarioItemAdapter.notifyDataSetChanged();
        }
    }

    private class ExcluirItem extends AsyncTask<EstoqueInventarioItem, Void, String> {

        /**
         * The item is kept in a field so that onPostExecute can delete the local row after the
         * server replies.
         */
        EstoqueInventarioItem estoqueInventarioItem = null;

        @Override
        protected void onPreExecute() {
            // This title stays on the shared dialog, so later reloads in this activity also show
            // "Carregando Produto...".
            barraProgresso.setTitleText("Carregando Produto...");
            barraProgresso.show();
        }

        @Override
        protected String doInBackground(EstoqueInventarioItem... params) {

            estoqueInventarioItem = params[0];

            SharedPreferences settings = getSharedPreferences("config", Context.MODE_PRIVATE);

            HttpRequest httpRequest = new HttpRequest();
            // The address has the form base + "TSMInventario/ExcluirItem/{itemId}/{empresaId}".
            // For item 7 of company 2, it ends in "ExcluirItem/7/2".
            return httpRequest.GetFromUrl(settings.getString("ip", "") + "TSMInventario/ExcluirItem/" + params[0].getEstoqueInventarioItemId() + "/" + params[0].getEmpresaId());

        }

        @Override
        protected void onPostExecute(String s) {
            // A "null" or empty reply only closes the progress dialog. No message appears and the
            // local item is kept.
            if (!s.equals("null") && !s.equals("")) {
                try {
                    barraProgresso.dismiss();

                    // "erro" in any letter case, as on the inventory list. On an error the local
                    // record is kept.
                    if (s.toUpperCase().contains("ERRO")) {
                        Toast.makeText(ListaEstoqueInventarioItem.this, "Erro ao excluir item. " + s, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(ListaEstoqueInventarioItem.this, "Item Excluido com sucesso!", Toast.LENGTH_SHORT).show();

                        //Excluir o item do banco local
                        SugarRecord.delete(estoqueInventarioItem);
                        // After the local delete, the grid is reloaded from the database so the
                        // removed item disappears.
                        CarregarLista();
                    }
                } catch (Exception e) {
                    // Any exception while handling the reply is shown to the user with its
                    // message, and the list is left as it was.
                    Toast.makeText(ListaEstoqueInventarioItem.this, "Ocorreu um erro! Tente novamente mais tarde." + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else {
                barraProgresso.dismiss();
            }
        }
    }
}
