/*
 * Adds counted products to one stock inventory. The inventory comes in the intent, and a product
 * is looked up by the code typed or scanned. Pressing Enter in the search field, or resuming with
 * a non-empty static codigoBarras, starts InserirEstoqueJusteItem. It queries products in the
 * background through Sincronizacao, then on the UI thread either adds the quantity to the stored
 * item matching inventory, company and product code, or saves a new item; both paths set salvo to
 * false. The plus and minus buttons step the field that obtemQuantidade reads, and both back paths
 * reopen the item list with the same inventory.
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

import br.com.quadator.genmobile.Classes.EstoqueInventario;
import br.com.quadator.genmobile.Classes.EstoqueInventarioItem;
import br.com.quadator.genmobile.Classes.Produto;
import br.com.quadator.genmobile.R;
import br.com.quadator.genmobile.Util.Sincronizacao;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.List;

public class EstoqueInventarioItemDetalhe extends AppCompatActivity {

    /**
     * Deserialized from the "estoque_inventario" extra; the lookup task and both back paths read
     * it, so they assume the screen was opened with that extra.
     */
    EstoqueInventario estoqueInventario;
    EstoqueInventarioItem estoqueInventarioItem;
    private TextView lblNomeProduto;
    private EditText edtBuscaProduto;
    private EditText edtQtd;
    private Button btnMais;
    private Button btnMenos;
    private Button btnVoltar;
    /**
     * Static, so it outlives any single instance of this screen. onResume treats a non-empty value
     * as a pending code, and the lookup task resets it to "" once a product is recorded.
     */
    static String codigoBarras = "";
    private static final int CODE_PERMISSION_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_inserir_item);

        Toolbar tb = findViewById(R.id.toolbar);
        setSupportActionBar(tb);

        // Sugar ORM is initialised here, before the lookup task runs its Select and save calls.
        SugarContext.init(this);
        lblNomeProduto = findViewById(R.id.lblNomeProduto);
        edtBuscaProduto = findViewById(R.id.edtBuscaProduto);
        edtQtd = findViewById(R.id.edtQtd);
        btnVoltar = findViewById(R.id.btnVoltar);
        btnMais = findViewById(R.id.btnMais);
        btnMenos= findViewById(R.id.btnMenos);

        lblNomeProduto.setText("");

        if(getIntent().getExtras() != null){
            estoqueInventario = (EstoqueInventario)getIntent().getSerializableExtra("estoque_inventario");

            setTitle("Cod.: "+String.valueOf(estoqueInventario.getEstoqueInventarioId())+" - Item");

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
                // twice for down and up. Returning true consumes the key.
                if(keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_ENTER){
                    new InserirEstoqueJusteItem().execute();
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
                // Reopens the list with the same inventory, because that screen needs it in its
                // intent; this screen then finishes.
                Intent intent = new Intent(EstoqueInventarioItemDetalhe.this,
                        ListaEstoqueInventarioItem.class);
                intent.putExtra("estoque_inventario",estoqueInventario);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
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
                ActivityCompat.requestPermissions(EstoqueInventarioItemDetalhe.this,
                        new String[]{Manifest.permission.CAMERA}, CODE_PERMISSION_CAMERA);
            } else {

                ActivityCompat.requestPermissions(EstoqueInventarioItemDetalhe.this,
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

            Intent intent = new Intent(EstoqueInventarioItemDetalhe.this,ScanActivity.class);
            // Tags the scanner launch with "inventarioItem" so the scan can be recognised as
            // coming from this screen.
            intent.putExtra("tela","inventarioItem");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // A code left in codigoBarras is copied into the search field and looked up at once,
        // adding the current quantity for it.
        if(codigoBarras.length() > 0){
            edtBuscaProduto.setText(codigoBarras);
            new InserirEstoqueJusteItem().execute();
        }

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(EstoqueInventarioItemDetalhe.this,
                ListaEstoqueInventarioItem.class);
        intent.putExtra("estoque_inventario",estoqueInventario);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Runs one product lookup: a progress dialog before, the Sincronizacao query in the
     * background, and the stock write and field resets on the UI thread.
     */
    private class InserirEstoqueJusteItem extends AsyncTask<Void, Void, List<Produto>> {

        String mensagem = "";
        SweetAlertDialog barraProgresso;
        List<Produto> listaProduto = null;
        List<EstoqueInventarioItem> listaItem = null;

        @Override
        protected void onPreExecute() {
            barraProgresso = new SweetAlertDialog(EstoqueInventarioItemDetalhe.this, SweetAlertDialog.PROGRESS_TYPE);
            barraProgresso.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            barraProgresso.setTitleText("Processando...");
            // Not cancelable, so the user cannot dismiss the dialog while a lookup is running;
            // onPostExecute closes it.
            barraProgresso.setCancelable(false);
            barraProgresso.show();
        }

        @Override
        protected List<Produto> doInBackground(Void... voids) {
            Sincronizacao sincronizacao = new Sincronizacao();
            // Searches with the search field's text; only the first product returned is used
            // later.
            listaProduto = sincronizacao.BuscarProdutoPorCodigo(EstoqueInventarioItemDetalhe.this,edtBuscaProduto.getText()
                    .toString());

            return listaProduto;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            barraProgresso.setTitleText(mensagem);
        }

        @Override
        protected void onPostExecute(List<Produto> listaProduto) {

            // An empty result leaves the quantity and search fields as they are and only shows the
            // not-found toast.
            if(listaProduto.size() > 0){
                // The conditions combine, so the match needs the same inventory id, company id and
                // product code. The inventory ids are wrapped in Integer for the comparison.
                listaItem = Select.from(EstoqueInventarioItem.class)
                        .where(Condition.prop("estoque_inventario_id")
                        .eq(Integer.valueOf(estoqueInventario.getEstoqueInventarioId())),
                              Condition.prop("estoque_inventario_emp_id")
                                      .eq(Integer.valueOf(estoqueInventario.getEmpresaId())),
                               Condition.prop("codigo").eq(listaProduto.get(0).getCodigo())).list();

                if(listaItem.size()>0){
                    // Adds the field's quantity to the stored total; for example, a stored 3.0
                    // plus a field of "2,5" gives 5.5.
                    listaItem.get(0).setQuantidade(listaItem.get(0).getQuantidade() + obtemQuantidade());
                    // salvo goes back to false after each change, so the updated total is flagged
                    // as not yet saved.
                    listaItem.get(0).setSalvo(false);
                    SugarRecord.update(listaItem.get(0));

                    // Shows the new running total; for example, "5.5 X " followed by the
                    // description.
                    lblNomeProduto.setText(String.valueOf(listaItem.get(0).getQuantidade())
                            + " X " + listaItem.get(0).getDescricao());
                    // Clearing codigoBarras stops the next onResume from repeating this lookup.
                    // The quantity field returns to "1" for the next product.
                    codigoBarras = "";
                    edtQtd.setText("1");
                    edtBuscaProduto.setText(codigoBarras);
                }else{
                    EstoqueInventarioItem it = new EstoqueInventarioItem();

                    it.setCodigo(listaProduto.get(0).getCodigo());
                    it.setCodigoBarras(listaProduto.get(0).getEan());
                    it.setDescricao(listaProduto.get(0).getDescricao());
                    it.setEmpresaId(estoqueInventario.getEmpresaId());
                    // The inventory's company id fills both the item's company and its
                    // inventory-company field, which the lookup query matches on.
                    it.setEstoqueInventarioEmpId(estoqueInventario.getEmpresaId());
                    it.setEstoqueInventarioId(estoqueInventario.getEstoqueInventarioId());
                    it.setProdutoDetalheEmpId(listaProduto.get(0).getProdutoDetalheEmpId());
                    it.setProdutoDetalheId(listaProduto.get(0).getProdutoDetalheId());
                    it.setProdutoId(listaProduto.get(0).getProdutoId());
                    it.setProdutoEmpId(listaProduto.get(0).getProdutoEmpId());
                    // A new item starts with just the quantity typed, not adding to any earlier
                    // count.
                    it.setQuantidade(obtemQuantidade());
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
                Toast.makeText(EstoqueInventarioItemDetalhe.this
                        ,"Produto nao encontrado, verifique!",Toast.LENGTH_LONG).show();
            }

            // Dismissed on both the found and not-found paths.
            barraProgresso.dismiss();

        }

    }


}
