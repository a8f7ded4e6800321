package br.com.quadator.genmobile.Telas;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.quadator.genmobile.Adapter.ProdutosAdapter;
import br.com.quadator.genmobile.Classes.EstoqueTransferencia;
import br.com.quadator.genmobile.Classes.Produto;
import br.com.quadator.genmobile.R;
import br.com.quadator.genmobile.Util.HttpRequest;

import cn.pedant.SweetAlert.SweetAlertDialog;

import co.ceryle.fitgridview.FitGridView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.orm.SugarContext;
import com.orm.SugarRecord;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListaProduto extends AppCompatActivity {
    private Toolbar toolbar;
    private FitGridView gridView;
    private List<Produto> listaProd;
    private ProdutosAdapter produtosAdapter;
    public MaterialSearchView edtPesquisa;
    private SweetAlertDialog barraProgresso;
    private String nomeProduto;
    private EstoqueTransferencia estoqueTransferencia;
    static String codigoBarras = "";
    private static final int CODE_PERMISSION_CAMERA = 1;

    //Comparador para ordenar os produtos por ordem alfabética
    Comparator<Produto> ALPHABETIC_ORDER = new Comparator<Produto>() {
        @Override
        public int compare(Produto produto1, Produto produto2) {
            //Obtém a descrição dos produtos
            String str1 = produto1.getDescricao();
            String str2 = produto2.getDescricao();

            //Compara a descrição dos produtos e retorna a ordem alfabética
            return str1.compareTo(str2);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_produto);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        gridView = findViewById(R.id.gridView);
        edtPesquisa = findViewById(R.id.edtPesquisa);

        listaProd = new ArrayList<>();

        if (getIntent().getExtras() != null){
            estoqueTransferencia = (EstoqueTransferencia) getIntent().getSerializableExtra("estoque_transferencia");
        }

        // The boolean puts the adapter in transfer mode when a transfer came in the intent,
        // matching the click branch below.
        produtosAdapter = new ProdutosAdapter(ListaProduto.this, listaProd, (estoqueTransferencia != null));
        gridView.setFitGridAdapter(produtosAdapter);

        barraProgresso = new SweetAlertDialog(ListaProduto.this, SweetAlertDialog.PROGRESS_TYPE);
        barraProgresso.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        barraProgresso.setTitleText("Processando...");
        // The dialog can't be cancelled, so the user can't dismiss it while a load task is still
        // filling listaProd.
        barraProgresso.setCancelable(false);

        // This must run before CarregarProdutosOffline starts at the end of onCreate, because that
        // task reads through SugarRecord.
        SugarContext.init(this);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In transfer mode the whole product is passed, serialized, together with the
                // transfer. Otherwise only the ids and a "description - code" title go to the
                // stock grid.
                if (estoqueTransferencia != null){
                    Intent intent = new Intent(ListaProduto.this, ProdutoFinalizacao.class);
                    intent.putExtra("produto", listaProd.get(position));
                    intent.putExtra("estoque_transferencia", estoqueTransferencia);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    Intent intent = new Intent(ListaProduto.this, ConsultaEstoqueGrade.class);
                    intent.putExtra("produtoId", listaProd.get(position).getProdutoId());
                    intent.putExtra("produtoEmpId", listaProd.get(position).getProdutoEmpId());
                    intent.putExtra("nome", listaProd.get(position).getDescricao() + " - " + listaProd.get(position).getCodigo());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });

        //Propriedades do campo de pesquisa
        edtPesquisa.setVoiceSearch(false);
        edtPesquisa.setCursorDrawable(R.drawable.custom_cursor);
        edtPesquisa.setEllipsize(true);
        edtPesquisa.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                //Filtra os produtos no campo de pesquisa
                produtosAdapter.filter(s);
                return false;
            }
        });

        //Configurações locais
        SharedPreferences prefs = getSharedPreferences("config", Context.MODE_PRIVATE);

        // A missing setting counts as false, so products load from the local database unless
        // online lookup was switched on.
        if (prefs.getBoolean(Configuracao.CONFIG_CONSULTA_PRODUTO_ONLINE, false)) {
            //Carregando os produtos em online
            new CarregarProdutosOnline().execute();
        } else {
            //Carregando os produtos em offline
            new CarregarProdutosOffline().execute();
        }
    }

    //Cria o menu e associa o item de pesquisa ao campo de pesquisa
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.menu_lista_produto, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        edtPesquisa.setMenuItem(item);
        return true;
    }

    //Método para voltar
    @Override
    public void onBackPressed() {
        //Se o campo de pesquisa estiver aberto
        if (edtPesquisa.isSearchOpen()) {
            //Fecha a pesquisa
            edtPesquisa.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    //Método async task que carrega os produtos online
    private class CarregarProdutosOnline extends AsyncTask<Void, Void, String> {
        String mensagem = "";

        //Exibe a barra de progresso
        @Override
        protected void onPreExecute() {
            barraProgresso.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            //Configurações locais
            SharedPreferences prefs = getSharedPreferences("config", Context.MODE_PRIVATE);

            HttpRequest requisicao = new HttpRequest();

            String url = "";

            //Limpa a lista dos produtos
            listaProd.clear();

            //A variável recebe a url da API
            url = prefs.getString("ip", "") + "TSMProduto/ProdutosPaginado/0/" + String.valueOf(1000);

            //consome a API dos produtos
            String resposta = requisicao.GetFromUrl(url);
            Gson gson = new Gson();

            //Indica ao programa que o arquivo JSON será tratado como um JSON Array
            JsonArray array = paginaDeProdutos(resposta);

            //A variável inicia em 1
            int pagina = 1;

            //Enquanto o tamanho do array for maior que 0
            while (array.size() > 0) {
                //Faz um laço de repetição e se enquanto a variável for menor que o tamanho do array
                for (int i = 0; i < array.size(); i++) {
                    //Adiciona o item na lista de produtos
                    listaProd.add(gson.fromJson(removerAcentos(array.get(i).toString()), Produto.class));
                    //Recebe o número da página e o item do laço
                    mensagem = "Produtos PG.: " + String.valueOf(pagina) + " - " + String.valueOf(i + 1);
                    // This fires once per item. mensagem is a field, so onProgressUpdate shows
                    // whatever value it holds when it runs.
                    publishProgress();
                }

                //Aumenta o número das páginas
                pagina++;

                //Busca a próxima página de produtos
                url = prefs.getString("ip", "") + "TSMProduto/ProdutosPaginado/" + String.valueOf((pagina * 1000) - 999) + "/" + String.valueOf(pagina * 1000);
                resposta = requisicao.GetFromUrl(url);
                array = paginaDeProdutos(resposta);
            }

            // This is the text of the last reply, the one that ended the load. onPostExecute doesn't
            // use it.
            return resposta;
        }

        //Exibe a mensagem
        @Override
        protected void onProgressUpdate(Void... values) {
            barraProgresso.setTitleText(mensagem);
        }

        //Método pra ocultar a mensagem
        @Override
        protected void onPostExecute(String s) {
            if (!listaProd.isEmpty()) {
                //Ordena os produtos por ordem alfabética
                Collections.sort(listaProd, ALPHABETIC_ORDER);
                produtosAdapter.notifyDataSetChanged();
            }
            // The dialog is dismissed even when no products arrived, so the screen is never left
            // blocked.
            barraProgresso.dismiss();
        }
    }

    //Método async task que carrega os produtos offline
    private class CarregarProdutosOffline extends AsyncTask<String, Void, List<Produto>> {
        //Exibe a barra de progresso
        @Override
        protected void onPreExecute() {
            barraProgresso.show();
        }

        @Override
        protected List<Produto> doInBackground(String... strings) {
            //Lista de todos os produtos
            return SugarRecord.listAll(Produto.class);
        }

        @Override
        protected void onPostExecute(List<Produto> produtos) {
            // The loaded rows are appended after whatever listaProd already holds.
            if (produtos != null) {
                //Adiciona os produtos à lista
                listaProd.addAll(produtos);
                //Ordena os produtos por ordem alfabética
                Collections.sort(listaProd, ALPHABETIC_ORDER);
                produtosAdapter.notifyDataSetChanged();
            }
            barraProgresso.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Se houver um código de barras lido
        if (codigoBarras.length() > 0) {
            //Procura o código de barras
            produtosAdapter.filter(codigoBarras);
            //Se o tamanho da lista for zero
            if (listaProd.size() == 0) {
                Toast.makeText(ListaProduto.this, "Produto nao encontrado, " + codigoBarras, Toast.LENGTH_LONG).show();
                produtosAdapter.filter("");
            }
            codigoBarras = "";
        }
    }

    /**
     * The method is public and takes a MenuItem, the form an android:onClick handler on a menu
     * item needs. Renaming it would break such a binding.
     */
    public void ScanearCodigoBarras(MenuItem item) {
        checarPermissao();
        // requestPermissions doesn't wait for the user's answer. On the first tap this check still
        // fails, and the scanner opens only on a later tap once access is granted.
        if (ContextCompat.checkSelfPermission(ListaProduto.this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(ListaProduto.this, ScanActivity.class);
            intent.putExtra("tela", "listaProduto");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * The products of one page. A reply that is not an array (empty, "null", the message of a
     * failed connection) counts as an empty page, which ends the load.
     */
    private static JsonArray paginaDeProdutos(String resposta) {
        try {
            JsonElement json = JsonParser.parseString(resposta);
            return json.isJsonArray() ? json.getAsJsonArray() : new JsonArray();
        } catch (JsonParseException e) {
            return new JsonArray();
        }
    }

    /**
     * Decomposes accented letters and drops every non-ASCII char. For example, "Ação" becomes
     * "Acao". Other non-ASCII symbols are removed entirely.
     */
    public static String removerAcentos(String str) {
        return Normalizer.normalize(str, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
    }

    private void checarPermissao() {
        if (ContextCompat.checkSelfPermission(ListaProduto.this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Both branches ask for the camera. The rationale branch also shows a toast first.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Toast.makeText(ListaProduto.this, "Não há permissão para utilizar a camera!", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CODE_PERMISSION_CAMERA);
            }else{
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CODE_PERMISSION_CAMERA);
            }
        }
    }

    @Override
    public void finish() {
        // When leaving transfer mode, the transfer item list is opened again.
        if (estoqueTransferencia != null) {
            startActivity(new Intent(ListaProduto.this, ListaPedidoTransferenciaItem.class));
        }
        // This reverse slide mirrors the slide_in_right/slide_out_left used when screens are
        // opened.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        super.finish();
    }
}
