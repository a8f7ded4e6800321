/*
 * Shows one product passed in the intent and lets the user pick a quantity, then adds that product
 * as an item of the stock transfer also passed in. Plus and minus change the quantity field, which
 * obtemQuantidade parses for both the buttons and the save step. AdicinoarItem starts InserirItem.
 * InserirItem looks the product up again by its code through Sincronizacao in the background. If
 * the lookup returns a product, it builds an EstoqueTransferenciaItem from that product, the
 * transfer's ids and the typed quantity, stores it with Sugar ORM and closes the screen; otherwise
 * it shows a message and stays.
 */
package br.com.quadator.genmobile.Telas;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.quadator.genmobile.Classes.EstoqueTransferencia;
import br.com.quadator.genmobile.Classes.EstoqueTransferenciaItem;
import br.com.quadator.genmobile.Classes.Produto;
import br.com.quadator.genmobile.R;
import br.com.quadator.genmobile.Util.Sincronizacao;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ProdutoFinalizacao extends AppCompatActivity {

    private Button btnVoltar;
    private EditText edtQtd;
    private Button btnMais;
    private Button btnMenos;
    /**
     * Read from the "estoque_transferencia" extra; supplies the company and transfer ids written
     * on each saved item.
     */
    private EstoqueTransferencia estoqueTransferencia;
    /**
     * Set only when the "produto" extra is present; InserirItem reads its code for the lookup.
     */
    private Produto produto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_produto_finalizacao);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Produto Detalhamento");

        TextView lblNomeProduto     = findViewById(R.id.lblNomeProduto);
        TextView lblEanProduto      = findViewById(R.id.lblEanProduto);
        TextView lblFornecedor      = findViewById(R.id.lblFornecedor);
        ImageView imgImagemProduto  = findViewById(R.id.imagemProduto);
        TextView lblEstoque         = findViewById(R.id.lblEstoque);
        btnVoltar                   = findViewById(R.id.btnVoltar);
        btnMais                     = findViewById(R.id.btnMais);
        btnMenos                    = findViewById(R.id.btnMenos);
        edtQtd                      = findViewById(R.id.edtQtd);

        SugarContext.init(this);

        // Inside this check "estoque_transferencia" is read whatever other extras are present,
        // while the product fields are filled only when "produto" is sent.
        if (getIntent().getExtras() != null) {

            estoqueTransferencia = (EstoqueTransferencia) getIntent().getSerializableExtra("estoque_transferencia");

            if (getIntent().getSerializableExtra("produto") != null) {
                setTitle("Produto");
                produto = (Produto) getIntent().getSerializableExtra("produto");

                lblEanProduto.setText(produto.getEan());
                lblNomeProduto.setText(produto.getDescricao());
                lblFornecedor.setText(produto.getNomeFornecedor());

                Locale ptBr = new Locale("pt", "BR");
                // Currency formatting with the "R$" symbol stripped gives pt-BR grouping and two
                // decimals. Example: 1234.5 shows as 1.234,50.
                lblEstoque.setText(NumberFormat.getCurrencyInstance(ptBr).format(produto.getEstoqueDeposito()).replace("R$", ""));

                // The literal text "null" and an empty string both count as no image. Otherwise
                // Picasso loads the image at 150x150 and shows sem_foto if the load fails.
                if (!produto.getUrlImagem().equals("null") && !produto.getUrlImagem().equals("")) {
                    Picasso.get().load(produto.getUrlImagem()).error(R.drawable.sem_foto).resize(150, 150).into(imgImagemProduto);
                }

                imgImagemProduto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same test as above, so tapping the image does nothing when the
                        // product has none.
                        if(!produto.getUrlImagem().equals("null") && !produto.getUrlImagem().equals("") ) {
                            Intent intent = new Intent(ProdutoFinalizacao.this, AbrirImagem.class);
                            intent.putExtra("url", produto.getUrlImagem() );
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    }
                });
            }
        }

        btnMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field, writes it back minus one, then reads it again to decide whether
                // minus stays enabled. Example: "2" becomes "1.0" (String.valueOf of a double),
                // and 1.0 > 1 is false, so minus is disabled.
                edtQtd.setText(String.valueOf(obtemQuantidade() - 1));
                btnMenos.setEnabled(obtemQuantidade() > 1);
            }
        });

        btnMais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus re-enables minus once the value is above 1. Example: "1" becomes "2.0" and
                // minus turns on.
                edtQtd.setText(String.valueOf(obtemQuantidade() + 1));
                btnMenos.setEnabled(obtemQuantidade() > 1);
            }
        });

        btnVoltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Keeps the soft keyboard closed when the screen opens, even though the quantity field
        // exists.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Accepts a comma as the decimal mark, so "2,5" gives 2.5. An empty field counts as 1,
     * the quantity the field starts with.
     */
    public double obtemQuantidade() {
        String qtd = edtQtd.getText().toString().replace(",", ".");
        // Text that is still not a number after the comma swap, such as "1,2,3", makes parseDouble
        // throw NumberFormatException, which none of the callers here catch.
        return qtd.isEmpty() ? 1 : Double.parseDouble(qtd);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Takes a View so it can act as a click handler, and only starts the background task.
     */
    public void AdicinoarItem(View view) {
        new InserirItem().execute();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Shows its own progress dialog for the duration of the lookup, and does all saving and
     * closing in onPostExecute on the main thread.
     */
    private class InserirItem extends AsyncTask<Void, Void, List<Produto>> {

        SweetAlertDialog barraProgresso;
        String mensagem = "";
        List<Produto> listaProduto = null;

        @Override
        protected void onPreExecute() {
            barraProgresso = new SweetAlertDialog(ProdutoFinalizacao.this, SweetAlertDialog.PROGRESS_TYPE);
            barraProgresso.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            barraProgresso.setTitleText("Processando...");
            barraProgresso.setCancelable(false);
            barraProgresso.show();
        }

        @Override
        protected List<Produto> doInBackground(Void... params) {

            Sincronizacao sincronizacao = new Sincronizacao();
            // Runs off the main thread. The result is kept in listaProduto as well as returned,
            // and onPostExecute reads the field.
            return listaProduto = sincronizacao.BuscarProdutoPorCodigo(ProdutoFinalizacao.this, produto.getCodigo());

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            barraProgresso.setTitleText(mensagem);
        }

        @Override
        protected void onPostExecute(List<Produto> result) {
            // The dialog is dismissed before the result is checked, so it closes in both the found
            // and the not-found case.
            barraProgresso.dismiss();

            // Only the first product of the lookup is used. An empty list leaves the screen open
            // with a warning so the user can try again.
            if (listaProduto.size() > 0) {

                EstoqueTransferenciaItem item = new EstoqueTransferenciaItem();
                item.setCodigo(listaProduto.get(0).getCodigo());
                item.setDataLancamento(new Date());
                item.setCodigoBarras(listaProduto.get(0).getEan());
                item.setDescricao(listaProduto.get(0).getDescricao());
                // The transfer's company id fills both EmpresaId and EstoqueTransferenciaEmpId,
                // while the transfer id comes from getEstoqueTransferirId.
                item.setEmpresaId(estoqueTransferencia.getEmpresaId());
                item.setEstoqueTransferenciaId(estoqueTransferencia.getEstoqueTransferirId());
                item.setEstoqueTransferenciaEmpId(estoqueTransferencia.getEmpresaId());
                item.setProdutoDetalheEmpId(listaProduto.get(0).getProdutoDetalheEmpId());
                item.setProdutoDetalheId(listaProduto.get(0).getProdutoDetalheId());
                item.setProdutoId(listaProduto.get(0).getProdutoId());
                item.setProdutoEmpId(listaProduto.get(0).getProdutoEmpId());
                item.setUnidade("UND");
                // The quantity is read at save time, so a change made while the lookup ran is the
                // one stored.
                item.setQuantidade(obtemQuantidade());
                // The unit value is the looked-up product's purchase price.
                item.setValorUnitario(listaProduto.get(0).getValorCompra());
                item.setSalvo(false);
                // Stored in the local Sugar database with salvo set to false. The field is then
                // reset to 1 before finish closes the screen.
                SugarRecord.save(item);
                edtQtd.setText("1");
                Toast.makeText(ProdutoFinalizacao.this, "Produto adicionado com sucesso!", Toast.LENGTH_LONG).show();

                finish();
            } else {
                Toast.makeText(ProdutoFinalizacao.this, "Produto nao encontrado, verifique!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
