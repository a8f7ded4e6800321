/*
 * Lists the items of one stock adjustment, which arrives as the "estoque_ajuste" extra, by loading
 * local Sugar rows whose adjustment id matches. Tapping an item asks for confirmation before
 * deleting it. An item with a positive id is first deleted on the server through an HTTP GET and
 * only then locally. Any other item is deleted locally at once. Both paths reload through
 * CarregarLista, the single refresh path, which clears and refills the list the adapter shares.
 * The add button opens the item detail screen for the same adjustment, and Back reopens the
 * adjustment list, because both screens finish themselves on navigation.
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

import br.com.quadator.genmobile.Adapter.EstoqueAjusteItemAdapter;
import br.com.quadator.genmobile.Classes.EstoqueAjuste;
import br.com.quadator.genmobile.Classes.EstoqueAjusteItem;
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

public class ListaEstoqueAjusteItem extends AppCompatActivity {

    private FitGridView gridView;
    private Toolbar toolbar;
    private SweetAlertDialog barraProgresso;
    /**
     * Assigned in each onCreate; the menu, Back and voice handlers all go through it.
     */
    public static MaterialSearchView edtPesquisa;


    List<EstoqueAjusteItem> listEstoqueAjusteItems;
    EstoqueAjusteItemAdapter estoqueAjusteItemAdapter;
    /**
     * Set only when the launching intent carries extras; the item query and the add button both
     * read it.
     */
    EstoqueAjuste estoqueAjuste;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_pedido_item);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        gridView = findViewById(R.id.gridView);
        edtPesquisa = findViewById(R.id.edtPesquisa);

        listEstoqueAjusteItems = new ArrayList<>();
        estoqueAjusteItemAdapter = new EstoqueAjusteItemAdapter(this, listEstoqueAjusteItems, false);

        gridView.setFitGridAdapter(estoqueAjusteItemAdapter);

        barraProgresso = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        barraProgresso.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        barraProgresso.setTitleText("Processando...");
        barraProgresso.setCancelable(false);

        SugarContext.init(this);

        if (getIntent().getExtras() != null) {
            estoqueAjuste = (EstoqueAjuste) getIntent().getSerializableExtra("estoque_ajuste");
            // For an adjustment with id 15, the title reads "15 - Estoque Ajuste Item".
            setTitle(String.valueOf(estoqueAjuste.getEstoqueAjusteId()) + " - Estoque Ajuste Item");
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick (AdapterView < ? > adapterView, View view,final int i, long l)
            {

                AlertDialog.Builder builder = new AlertDialog.Builder(ListaEstoqueAjusteItem.this, R.style.AlertDialogCustom);
                // The item is looked up by grid position in the shared list, both for the message
                // and in the confirm handler below.
                builder.setMessage("Deseja realmente excluir o item \n" + listEstoqueAjusteItems.get(i).getDescricao() + " ?");
                builder.setCancelable(true);

                builder.setPositiveButton(
                        "Sim",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                // A positive id sends the delete to the server first, and the
                                // local row is removed only after a success reply; items with id
                                // zero or below exist only locally and are deleted and reloaded
                                // here.
                                if (listEstoqueAjusteItems.get(i).getEstoqueAjusteItemId() > 0) {
                                    new ExcluirItem().execute(listEstoqueAjusteItems.get(i));
                                }else{
                                    SugarRecord.delete(listEstoqueAjusteItems.get(i));
                                    CarregarLista();
                                }

                                // Closing the dialog does not wait for the server delete, which
                                // finishes in ExcluirItem.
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
        edtPesquisa.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke, including when the text is cleared.
                estoqueAjusteItemAdapter.filter(newText);
                return false;
            }
        });

        final FloatingActionMenu fabAddItem = findViewById(R.id.fabAddEstoqueAjusteItem);
        fabAddItem.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The detail screen receives the same adjustment, so new items attach to it; this
                // screen finishes, so the detail screen must lead back to a fresh instance.
                Intent i = new Intent(ListaEstoqueAjusteItem.this, EstoqueAjusteItemDetalhe.class);
                i.putExtra("estoque_ajuste", estoqueAjuste);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();

                fabAddItem.close(true);
            }
        });

        CarregarLista();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_lista_padrao, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        edtPesquisa.setMenuItem(item);
        return true;
    }

    @Override
    public void onBackPressed() {

        if (edtPesquisa.isSearchOpen()) {
            edtPesquisa.closeSearch();
        } else

        {
            // Starts a new adjustment list because that screen finished itself when it opened this
            // one.
            Intent i = new Intent(ListaEstoqueAjusteItem.this, ListaEstoqueAjuste.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MaterialSearchView.REQUEST_VOICE && resultCode == RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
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
     * Called from onCreate, after a local-only delete and after a successful server delete; each
     * call starts a new task.
     */
    public void CarregarLista() {
        new CarregarEstoqueAjusteItem().execute();
    }

    private class CarregarEstoqueAjusteItem extends AsyncTask<Void, Void, List<EstoqueAjusteItem>> {

        @Override
        protected void onPreExecute() {
            barraProgresso.show();
        }

        @Override
        protected List<EstoqueAjusteItem> doInBackground(Void... voids) {
            // Selects only items whose estoque_ajuste_id equals the current adjustment's id; for
            // adjustment 15, that is every item row stored with 15.
            return Select.from(EstoqueAjusteItem.class).where(Condition.prop("estoque_ajuste_id").eq(estoqueAjuste.getEstoqueAjusteId())).list();
        }

        @Override
        protected void onPostExecute(List<EstoqueAjusteItem> list) {
            // Clearing first keeps repeated reloads, such as those after deletes, from duplicating
            // rows.
            listEstoqueAjusteItems.clear();
            listEstoqueAjusteItems.addAll(list);
            barraProgresso.dismiss();
            estoqueAjusteItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private class ExcluirItem extends AsyncTask<EstoqueAjusteItem, Void, String> {


        /**
         * Kept from doInBackground so onPostExecute can delete the same item locally once the
         * server confirms.
         */
        EstoqueAjusteItem estoqueAjusteItem = null;

        @Override
        protected void onPreExecute() {
            // Changes the title of the shared progress dialog, so later loads on this screen show
            // this text.
            barraProgresso.setTitleText("Carregando Produto...");
            barraProgresso.show();
        }

        @Override
        protected String doInBackground(EstoqueAjusteItem... params) {
            estoqueAjusteItem = params[0];

            SharedPreferences preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
            // The stored "ip" value is joined directly to the path, so it must already end with a
            // separator; item 7 of company 2 requests base + "TSMEstoqueAjuste/ExcluirItem/7/2".
            return new HttpRequest().GetFromUrl(preferences.getString("ip", "") + "TSMEstoqueAjuste/ExcluirItem/" + params[0].getEstoqueAjusteItemId() + "/" + params[0].getEmpresaId());
        }

        @Override
        protected void onPostExecute(String result) {
            // A "null" or empty reply ends the task with no message and leaves the item in the
            // local database.
            if (result.equals("null") || result.equals("")) {
                barraProgresso.dismiss();
                return;
            }

            try {
                barraProgresso.dismiss();
                // Any reply containing "erro" counts as a failure and is shown as is; any other
                // reply counts as success, so the item is deleted locally and the list reloads.
                if (result.contains("erro")) {
                    Toast.makeText(ListaEstoqueAjusteItem.this, "Erro ao excluir item. " + result, Toast.LENGTH_LONG).show();
                } else {

                    Toast.makeText(ListaEstoqueAjusteItem.this, "Item Excluido com sucesso!", Toast.LENGTH_SHORT).show();
                    SugarRecord.delete(estoqueAjusteItem);
                    CarregarLista();
                }
            } catch (Exception ex) {
                // Toast shown for an exception thrown while handling the reply, with the
                // exception's message appended.
                Toast.makeText(ListaEstoqueAjusteItem.this, "Ocorreu um erro! Tente novamente mais tarde." + ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
