/*
 * Adds products to one stock transfer. The transfer comes in the intent, and a product is looked
 * up by the code typed or scanned. Enter in the search field, or resuming with a non-empty static
 * codigoBarras, starts InserirItem. It queries products in the background through Sincronizacao,
 * then on the UI thread adds the quantity to the stored item matching transfer, company and
 * product code, or saves a new item; both paths stamp the current date and set salvo to false. The
 * plus and minus buttons step the field obtemQuantidade reads. The return button and back both go
 * through finish, which picks the list to reopen from the transfer's status.
 */
package br.com.quadator.genmobile.Telas;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.quadator.genmobile.Classes.EstoqueTransferencia;
import br.com.quadator.genmobile.Classes.EstoqueTransferenciaItem;
import br.com.quadator.genmobile.Classes.Produto;
import br.com.quadator.genmobile.R;
import br.com.quadator.genmobile.Util.Sincronizacao;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.Date;
import java.util.List;

public class EstoqueTransferenciaItemDetalhe extends AppCompatActivity {

    /**
     * Deserialized from the "estoque_transferencia" extra. The lookup task and finish both read
     * it, so they assume the screen was opened with that extra.
     */
    EstoqueTransferencia estoqueTransferencia;
    EstoqueTransferenciaItem estoqueTransferenciaItem;
    private TextView lblNomeProduto;
    private EditText edtBuscaProduto;
    private EditText edtQtd;
    private Button btnMais;
    private Button btnMenos;
    private Button btnVoltar;
    /**
     * Static, so it outlives any single instance of this screen. onResume treats a non-empty value
     * as a pending code, and InserirItem resets it to "" once a product is recorded.
     */
    static String codigoBarras = "";
    private static final int CODE_PERMISSION_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_inserir_item);

        Toolbar tb = findViewById(R.id.toolbar);
        setSupportActionBar(tb);

        // Sugar ORM is initialised here, before InserirItem runs its Select, update and save
        // calls.
        SugarContext.init(this);
        lblNomeProduto = findViewById(R.id.lblNomeProduto);
        edtBuscaProduto = findViewById(R.id.edtBuscaProduto);
        edtQtd = findViewById(R.id.edtQtd);
        btnVoltar = findViewById(R.id.btnVoltar);
        btnMais = findViewById(R.id.btnMais);
        btnMenos= findViewById(R.id.btnMenos);

        lblNomeProduto.setText("");

        if(getIntent().getExtras() != null){
            estoqueTransferencia = (EstoqueTransferencia)getIntent().getSerializableExtra("estoque_transferencia");

            setTitle("Cod.: "+ estoqueTransferencia.getEstoqueTransferirId() +" - Item");

        }

        btnMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity is a double, so the text becomes "1.0" rather than "1"; for
                // example, 2 minus 1 gives "1.0".
                String qtdNova = String.valueOf((obtemQuantidade() - 1));
                edtQtd.setText(qtdNova);
                // Re-reads the field after the change, so the button is disabled once the value
                // reaches 1 or less; for example, 2 becomes 1.0 and minus is disabled.
                btnMenos.setEnabled((obtemQuantidade() > 1));
            }
        });

        edtBuscaProduto.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only the key-down of Enter starts a lookup, so one press does not run the task
                // twice. Returning true consumes the key.
                if(keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_ENTER){
                    new InserirItem().execute();
                    return true;
                }

                return false;
            }
        });

        btnMais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qtdNova = String.valueOf((obtemQuantidade() + 1));
                edtQtd.setText(qtdNova);
                btnMenos.setEnabled((obtemQuantidade() > 1));
            }
        });

        btnVoltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation back is handled inside finish, so this button and the back key leave
                // the screen the same way.
                finish();
            }
        });
    }

    /**
     * Accepts a comma decimal separator, so "2,5" becomes 2.5. An empty field counts as 1,
     * the quantity the field starts with.
     */
    public double obtemQuantidade(){
        String qtd = edtQtd.getText().toString().replace(",",".");
        return qtd.isEmpty() ? 1 : Double.parseDouble(qtd);
    }

    /**
     * Asks for camera access whenever it is not granted. The two branches differ only in the toast
     * shown when Android says a rationale is due.
     */
    private void checarPermissao() {
        //Checar se o a permissão ja foi autorizado
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            //Verificar se o usuario ja negou a permissão
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {

                Toast.makeText(this, "Não há permissão para utilizar a camera!", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(EstoqueTransferenciaItemDetalhe.this,
                        new String[]{Manifest.permission.CAMERA}, CODE_PERMISSION_CAMERA);
            } else {

                ActivityCompat.requestPermissions(EstoqueTransferenciaItemDetalhe.this,
                        new String[]{Manifest.permission.CAMERA}, CODE_PERMISSION_CAMERA);
            }
        }
    }

    public void ScanearCodigoBarras(View view){
        checarPermissao();
        // The permission request answers later, so this check passes only when access was already
        // granted. On the first grant, the scanner opens on the next press.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {

            Intent intent = new Intent(EstoqueTransferenciaItemDetalhe.this,ScanActivity.class);
            // Tags the scanner launch with "transferenciaItem" so the scan can be recognised as
            // coming from this screen.
            intent.putExtra("tela","transferenciaItem");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // A code left in codigoBarras is copied into the search field and looked up at once with
        // the current quantity.
        if(codigoBarras.length() > 0){
            edtBuscaProduto.setText(codigoBarras);
            new InserirItem().execute();
        }

    }

    @Override
    public void onBackPressed() {
        finish();

    }

    @Override
    public void finish() {

        // A status containing "APP" reopens ListaPedidoTransferenciaItem without the transfer
        // extra. Any other status reopens ListaEstoqueTransferenciaItem with it. Either way the
        // list is started before this screen closes.
        if(estoqueTransferencia.getStatus().contains("APP")){
            Intent intent = new Intent(EstoqueTransferenciaItemDetalhe.this,
                    ListaPedidoTransferenciaItem.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }else{
            Intent intent = new Intent(EstoqueTransferenciaItemDetalhe.this,
                    ListaEstoqueTransferenciaItem.class);
            intent.putExtra("estoque_transferencia",estoqueTransferencia);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        // Runs after the next screen is started, so every exit of this screen lands on one of the
        // two lists.
        super.finish();
    }

    /**
     * Runs one product lookup: a progress dialog before, the Sincronizacao query in the
     * background, and the transfer-item write and field resets on the UI thread.
     */
    private class InserirItem extends AsyncTask<Void, Void, List<Produto>> {

        String mensagem = "";
        SweetAlertDialog barraProgresso;
        List<Produto> listaProduto = null;
        List<EstoqueTransferenciaItem> listaItem = null;

        @Override
        protected void onPreExecute() {
            barraProgresso = new SweetAlertDialog(EstoqueTransferenciaItemDetalhe.this, SweetAlertDialog.PROGRESS_TYPE);
            barraProgresso.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            barraProgresso.setTitleText("Processando...");
            // Not cancelable, so the dialog stays until onPostExecute dismisses it on either
            // outcome.
            barraProgresso.setCancelable(false);
            barraProgresso.show();
        }

        @Override
        protected List<Produto> doInBackground(Void... voids) {
            Sincronizacao sincronizacao = new Sincronizacao();
            // Searches with the search field's text; only the first product returned is used
            // later.
            listaProduto = sincronizacao.BuscarProdutoPorCodigo(EstoqueTransferenciaItemDetalhe.this,edtBuscaProduto.getText()
                    .toString());

            return listaProduto;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            barraProgresso.setTitleText(mensagem);
        }

        @Override
        protected void onPostExecute(List<Produto> listaProduto) {

            // An empty result leaves both fields untouched and only shows the not-found toast.
            if(listaProduto.size() > 0){
                // The conditions combine, so the match needs the same transfer id, company id and
                // product code. Here the ids are compared as returned, without wrapping.
                listaItem = Select.from(EstoqueTransferenciaItem.class)
                        .where(Condition.prop("estoque_transferencia_id")
                        .eq(estoqueTransferencia.getEstoqueTransferirId()),
                              Condition.prop("estoque_transferencia_emp_id")
                                      .eq(estoqueTransferencia.getEmpresaId()),
                               Condition.prop("codigo").eq(listaProduto.get(0).getCodigo())).list();

                if(listaItem.size()>0){
                    // Adds the field's quantity to the stored total; for example, a stored 4.0
                    // plus a field of "1" gives 5.0.
                    listaItem.get(0).setQuantidade(listaItem.get(0).getQuantidade() + obtemQuantidade());
                    listaItem.get(0).setSalvo(false);
                    // Each addition restamps the launch date with the current time and flags the
                    // item as not yet saved.
                    listaItem.get(0).setDataLancamento(new Date());
                    SugarRecord.update(listaItem.get(0));

                    // Shows the running total; for example, "5.0 X " followed by the description.
                    lblNomeProduto.setText(String.valueOf(listaItem.get(0).getQuantidade())
                            + " X " + listaItem.get(0).getDescricao());
                    // Clearing codigoBarras stops the next onResume from repeating the lookup. The
                    // quantity field returns to "1".
                    codigoBarras = "";
                    edtQtd.setText("1");
                    edtBuscaProduto.setText(codigoBarras);
                }else{
                    EstoqueTransferenciaItem it = new EstoqueTransferenciaItem();

                    it.setCodigo(listaProduto.get(0).getCodigo());
                    it.setDataLancamento(new Date());
                    it.setCodigoBarras(listaProduto.get(0).getEan());
                    it.setDescricao(listaProduto.get(0).getDescricao());
                    it.setEmpresaId(estoqueTransferencia.getEmpresaId());
                    // Links the item to the transfer by its id and company, the same fields the
                    // lookup query matches on.
                    it.setEstoqueTransferenciaId(estoqueTransferencia.getEstoqueTransferirId());
                    it.setEstoqueTransferenciaEmpId(estoqueTransferencia.getEmpresaId());
                    it.setProdutoDetalheEmpId(listaProduto.get(0).getProdutoDetalheEmpId());
                    it.setProdutoDetalheId(listaProduto.get(0).getProdutoDetalheId());
                    it.setProdutoId(listaProduto.get(0).getProdutoId());
                    it.setProdutoEmpId(listaProduto.get(0).getProdutoEmpId());
                    // A new item always gets unit "UND" and takes the product's purchase value as
                    // its unit value.
                    it.setUnidade("UND");
                    it.setQuantidade(obtemQuantidade());
                    it.setValorUnitario(listaProduto.get(0).getValorCompra());
                    it.setSalvo(false);

                    SugarRecord.save(it);
                    // Uses the field text as typed, read before it is reset, so "2,5" shows as
                    // "2,5 X " followed by the description.
                    lblNomeProduto.setText(edtQtd.getText().toString()
                            + " X " + listaProduto.get(0).getDescricao());
                    codigoBarras = "";
                    edtQtd.setText("1");
                    edtBuscaProduto.setText(codigoBarras);
                }
            }else{
                Toast.makeText(EstoqueTransferenciaItemDetalhe.this
                        ,"Produto nao encontrado, verifique!",Toast.LENGTH_LONG).show();
            }

            // Dismissed on both the found and not-found paths.
            barraProgresso.dismiss();

        }

    }


}
