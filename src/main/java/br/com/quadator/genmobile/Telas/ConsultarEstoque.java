/*
 * Looks up one product by code through Sincronizacao and shows its code, barcode, price,
 * description and stock per company. Submitting the search view stores the query in codigoProduto
 * and starts a ConsultaItemServidor task. That task's background step calls
 * BuscarProdutoPorCodigo, and its UI step fills the fields from the first product returned. The
 * task also sets produtoId, produtoEmpId and nomeProduto, which the grade button passes to
 * ConsultaEstoqueGrade, so that button only proceeds after a successful lookup.
 */
package br.com.quadator.genmobile.Telas;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.quadator.genmobile.Classes.Produto;
import br.com.quadator.genmobile.R;
import br.com.quadator.genmobile.Util.Sincronizacao;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class ConsultarEstoque extends AppCompatActivity {

    private Toolbar toolbar;
    public MaterialSearchView edtPesquisa;
    private SweetAlertDialog barraProgresso;
    /**
     * Last submitted query; the task's background step searches for it, and a successful lookup
     * shows it as the code.
     */
    private String codigoProduto="";
    /**
     * Zero means no product is loaded; each lookup resets it to 0 first and sets it only when a
     * product is found.
     */
    private int produtoId=0;
    private int produtoEmpId=0;
    /**
     * Name extra for the grade screen, built by the task from the found product.
     */
    private String nomeProduto="";
    /**
     * Most recent lookup only; each submit replaces it, so onDestroy can cancel just the latest
     * one.
     */
    private ConsultaItemServidor consulta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultar_estoque);
         /*
         * Barra de tool
         */
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        edtPesquisa = findViewById(R.id.edtPesquisa);

        final Button btnAjusteEstoqueGrade = findViewById(R.id.btnAjusteEstoqueGrade);
        final Button btnApagarLista = findViewById(R.id.btnApagarLista);

        barraProgresso = new SweetAlertDialog(ConsultarEstoque.this ,SweetAlertDialog.PROGRESS_TYPE);

        barraProgresso.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        barraProgresso.setTitleText("Processando...");
        barraProgresso.setCancelable(false);

        // Fetched here for the clear button; the task resolves the same ids again for its own use.
        final TextView edtCodigo = (EditText) findViewById(R.id.edtCodigo);
        final TextView edtCodBarras = (EditText) findViewById(R.id.edtCodBarras);
        final TextView edtValor = (EditText) findViewById(R.id.edtValor);
        final TextView edtDescricao = (EditText) findViewById(R.id.edtDescricao);
        final TextView edtQuantidadeEstoque = (EditText) findViewById(R.id.edtQuantidadeEstoque);

        edtPesquisa.setVoiceSearch(false);
        edtPesquisa.setCursorDrawable(R.drawable.custom_cursor);
        edtPesquisa.setEllipsize(true);
        edtPesquisa.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                codigoProduto = query;
                // An empty query still overwrites codigoProduto but starts no lookup, so the
                // fields keep their last content.
                if (!query.isEmpty()) {
                    consulta = new ConsultaItemServidor();
                    consulta.execute();
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        btnAjusteEstoqueGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed lookup or one still running leaves produtoId at 0, so only a product
                // found by the last lookup can be opened in the grade screen.
                if(produtoId > 0){
                    Intent intent = new Intent(ConsultarEstoque.this,ConsultaEstoqueGrade.class);
                    intent.putExtra("produtoId",produtoId);
                    intent.putExtra("produtoEmpId",produtoEmpId);
                    intent.putExtra("nome",nomeProduto);
                    ConsultarEstoque.this.startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                }
                else {
                    Toast.makeText(ConsultarEstoque.this,"Nenhum item selecionado, verifique!",Toast.LENGTH_LONG).show();
                }
            }
        });

        btnApagarLista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the visible fields are cleared; produtoId and nomeProduto keep the last
                // product, so the grade button still opens it.
                edtCodigo.setText("");
                edtCodBarras.setText("");
                edtValor.setText("");
                edtDescricao.setText("");
                edtQuantidadeEstoque.setText("");
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_lista_padrao, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // The search view opens from the action_search item, so it is bound here once the menu
        // exists; edtPesquisa was already found in onCreate.
        edtPesquisa.setMenuItem(item);
        return  true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // The reverse of the slide used when opening the grade screen, applied to every close,
        // including the back key.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        // A lookup still running ends with the screen: cancelled, it no longer writes to these
        // views, and its progress dialog is closed here instead.
        if (consulta != null && consulta.getStatus() == AsyncTask.Status.RUNNING) {
            consulta.cancel(true);
            consulta.barraProgresso.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Product lookup: shows a blocking progress dialog, fetches the products off the UI thread,
     * then fills the screen with the first result.
     */
    private class ConsultaItemServidor extends AsyncTask<Void, Void, List<Produto>> {
        SweetAlertDialog barraProgresso;

        List<Produto> listaProduto;
        String mensagem = "";
        /**
         * Resolved when the task is constructed, which happens on the UI thread inside the submit
         * listener.
         */
        final TextView edtCodigo = (EditText) findViewById(R.id.edtCodigo);
        final TextView edtCodBarras = (EditText) findViewById(R.id.edtCodBarras);
        final TextView edtValor = (EditText) findViewById(R.id.edtValor);
        final TextView edtDescricao = (EditText) findViewById(R.id.edtDescricao);
        final TextView edtQuantidadeEstoque = (EditText) findViewById(R.id.edtQuantidadeEstoque);

        @Override
        protected void onPreExecute() {
            // Reset before the dialog opens so the grade button refuses while this lookup runs and
            // after a not-found result.
            produtoId=0;
            barraProgresso = new SweetAlertDialog(ConsultarEstoque.this, SweetAlertDialog.PROGRESS_TYPE);

            barraProgresso.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            barraProgresso.setTitleText("Processando...");
            barraProgresso.setCancelable(false);

            barraProgresso.show();
        }

        @Override
        protected List<Produto> doInBackground(Void... strings) {
            Sincronizacao sincronizacao = new Sincronizacao();
            // The list is also kept in listaProduto, which onPostExecute reads in place of its
            // result argument.
            listaProduto =sincronizacao.BuscarProdutoPorCodigo(ConsultarEstoque.this,codigoProduto);
            return  listaProduto;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            barraProgresso.setTitleText(mensagem);
        }

        @Override
        protected void onPostExecute(List<Produto> result) {
            String estoqueEmpresas = "";
            // Not found: all fields are blanked so no stale product stays on screen, and produtoId
            // stays 0.
            if(result.size()==0)
            {
                Toast.makeText(ConsultarEstoque.this,"Produto nao encontrado, verifique!",Toast.LENGTH_LONG).show();
                edtCodigo.setText("");
                edtCodBarras.setText("");
                edtValor.setText("");
                edtDescricao.setText("");
                edtQuantidadeEstoque.setText("");
            }
            else
            {
                Locale ptBr = new Locale("pt", "BR");

                // Only the first product of the list is used; any further matches are ignored.
                produtoId= listaProduto.get(0).getProdutoId();
                produtoEmpId = listaProduto.get(0).getProdutoEmpId();

                edtCodigo.setText(codigoProduto);
                edtCodBarras.setText(listaProduto.get(0).getEan());
                edtValor.setText(NumberFormat.getCurrencyInstance(ptBr).format( listaProduto.get(0).getValorUnitario()));
                edtDescricao.setText(listaProduto.get(0).getDescricao());
                // Either way the name is the reduced description, " - " and the product code, e.g.
                // "CAMISA - 1050".
                if(listaProduto.get(0).getDescricao().contains("/"))
                    nomeProduto = listaProduto.get(0).getDescricaoReduzida() + " - " + listaProduto.get(0).getCodigo();
                else
                    nomeProduto = listaProduto.get(0).getDescricaoReduzida() + " - " + listaProduto.get(0).getCodigo();

                // Builds one line per company, "Fantasia : quantity", joined by newlines. The
                // quantity goes through the pt-BR currency format with "R$" removed, giving
                // grouping and two decimals, e.g. 1234.5 shows as 1.234,50.
                for(int i=0;i<listaProduto.get(0).getEstoqueEmpresas().size();i++)
                {
                    if(estoqueEmpresas=="")
                        estoqueEmpresas = listaProduto.get(0).getEstoqueEmpresas().get(i).getFantasia()  + " : "+ NumberFormat.getCurrencyInstance(ptBr).format( listaProduto.get(0).getEstoqueEmpresas().get(i).getQuantidade()).replace("R$","");
                    else
                        estoqueEmpresas = estoqueEmpresas + "\n"+ listaProduto.get(0).getEstoqueEmpresas().get(i).getFantasia()  + " : "+ NumberFormat.getCurrencyInstance(ptBr).format( listaProduto.get(0).getEstoqueEmpresas().get(i).getQuantidade()).replace("R$","");
                }
                // One text line per company, e.g. three companies give a three-line field.
                edtQuantidadeEstoque.setLines(listaProduto.get(0).getEstoqueEmpresas().size());
                edtQuantidadeEstoque.setText(estoqueEmpresas);
            }
            // The dialog is dismissed in both branches, since it was created non-cancelable.
            barraProgresso.dismiss();
        }

    }

}
