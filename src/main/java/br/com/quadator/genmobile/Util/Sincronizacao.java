/*
 * Synchronizes a local Sugar ORM database with a remote server over HTTP. Pending stock items are
 * uploaded in batches, the local database is rebuilt, and stock documents, products, PDV and
 * payment data are downloaded. Each AsyncTask starts the next one from onPostExecute, and they
 * share the activity, one progress dialog, the server address and the online-product flag set by
 * the public entry method. The class also looks up products, from the local tables or from the
 * server depending on a preference, and copies the database file to external storage.
 */
package br.com.quadator.genmobile.Util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.format.DateFormat;

import br.com.quadator.genmobile.Classes.EstoqueAjuste;
import br.com.quadator.genmobile.Classes.EstoqueAjusteItem;
import br.com.quadator.genmobile.Classes.EstoqueEmpresa;
import br.com.quadator.genmobile.Classes.EstoqueInventario;
import br.com.quadator.genmobile.Classes.EstoqueInventarioItem;
import br.com.quadator.genmobile.Classes.EstoqueTransferencia;
import br.com.quadator.genmobile.Classes.EstoqueTransferenciaItem;
import br.com.quadator.genmobile.Classes.FormaPagamento;
import br.com.quadator.genmobile.Classes.PDV;
import br.com.quadator.genmobile.Classes.PrazoPagamento;
import br.com.quadator.genmobile.Classes.Produto;
import br.com.quadator.genmobile.Classes.ProdutoGrade;
import br.com.quadator.genmobile.Telas.Configuracao;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orm.SchemaGenerator;
import com.orm.SugarContext;
import com.orm.SugarDb;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Sincronizacao {
    /**
     * Set by every public method before it does any work. The tasks use it for dialogs, for Sugar
     * and for the database path, so a task reads whichever activity was stored last.
     */
    private Activity activity;
    /**
     * One dialog serves a whole chain. Each task retitles it, and only the final task or a step
     * that stops the chain dismisses it. SalvarBanco and CarregarDadosServidor each replace it
     * with a new dialog.
     */
    private SweetAlertDialog barraProgresso;
    /**
     * Read from preferences. During sync it decides whether products are downloaded; in
     * BuscarProdutoPorCodigo it decides whether the lookup goes to the local tables or to the
     * server.
     */
    private boolean produtoOnLine = false;
    /**
     * Every request URL is this value followed directly by a relative path such as
     * TSMSincronizar/Pdv. No separator is added, so the stored address must supply its own
     * trailing slash. If the preference is unset, only the relative path remains.
     */
    private String enderecoServidor = "";
    /**
     * Reset at the start of each BuscarProdutoPorCodigo call and returned from it, so the caller
     * gets this same list object.
     */
    private List<Produto> retornoProduto;

    /**
     * Must be called on the UI thread, because it shows a dialog and starts an AsyncTask. It
     * returns at once, and the rest of the work happens in the task chain.
     */
    public void CarregarDadosServidor(Activity activity) {
        this.activity = activity;
        SharedPreferences prefs = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
        enderecoServidor = prefs.getString(Configuracao.CONFIG_IP, "");
        produtoOnLine = prefs.getBoolean(Configuracao.CONFIG_CONSULTA_PRODUTO_ONLINE, false);
        // Sugar must be initialized before any task queries or saves through the ORM.
        SugarContext.init(this.activity);

        barraProgresso = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
        barraProgresso.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        barraProgresso.setTitleText("Processando...");
        // Not cancelable, so the dialog stays until a task in the chain dismisses it.
        barraProgresso.setCancelable(false);
        barraProgresso.show();

        // Entry point of the sync chain. Each task starts the next one from onPostExecute: upload
        // adjustments, then inventory, then transfers; wipe the database; then download
        // adjustments, inventory, transfers, products unless they are queried online, and last
        // PDV, payment forms and payment terms. A reply that is empty or the text null at any step
        // ends the chain and closes the dialog.
        new EnviarEstoqueAjuste().execute();
    }

    /**
     * Unlike CarregarDadosServidor, this reads no preferences and does not initialize Sugar. It
     * only copies the database file, and the result is shown in an alert.
     */
    public void SalvarBanco(Activity activity) {
        this.activity = activity;
        barraProgresso = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
        barraProgresso.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        barraProgresso.setTitleText("Processando...");
        barraProgresso.setCancelable(false);
        barraProgresso.show();

        new SalvarBancoDeDados().execute();
    }

    /**
     * Always queries the server, whatever produtoOnLine says, and runs the HTTP call on the
     * calling thread. For product 12 and grade 3, the request goes to the address plus
     * TSMSincronizar/ListaGradeEstoque/12/3.
     */
    public List<ProdutoGrade> BuscarProdutoPorGrade(Activity activity, int codigoProduto, int gradeCodigo) {
        String urlProduto = "TSMSincronizar/ListaGradeEstoque";

        List<ProdutoGrade> retornoProdutoGrade = new ArrayList<>();
        this.activity = activity;
        enderecoServidor = activity.getSharedPreferences("config", Context.MODE_PRIVATE).getString(Configuracao.CONFIG_IP, "");
        String jsonProduto = new HttpRequest().GetFromUrl(enderecoServidor + urlProduto + "/" + codigoProduto + "/" + gradeCodigo);

        try {
            // An empty reply or the text null gives an empty list.
            if (!jsonProduto.equals("null") && !jsonProduto.equals("")) {
                Gson gson = new Gson();
                JsonArray jArrayProdutoGrade = JsonParser.parseString(jsonProduto).getAsJsonArray();

                for (int i = 0; i < jArrayProdutoGrade.size(); i++) {
                    ProdutoGrade produtoGrade = gson.fromJson(jArrayProdutoGrade.get(i).getAsJsonObject().toString(), ProdutoGrade.class);
                    retornoProdutoGrade.add(produtoGrade);
                }
                return retornoProdutoGrade;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return retornoProdutoGrade;
    }

    /**
     * Offline mode searches the local tables filled by the sync. Online mode asks the server for a
     * single product. Either way the result is the retornoProduto field.
     */
    public List<Produto> BuscarProdutoPorCodigo(Activity activity, String codigoProduto) {
        String urlProduto = "TSMSincronizar/ProdutosPorCodigo";
        retornoProduto = new ArrayList<>();
        this.activity = activity;
        SharedPreferences prefs = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
        enderecoServidor = prefs.getString(Configuracao.CONFIG_IP, "");
        produtoOnLine = prefs.getBoolean(Configuracao.CONFIG_CONSULTA_PRODUTO_ONLINE, false);
        SugarContext.init(this.activity);

        // The local lookup depends on data the last sync downloaded. It is only as current as that
        // sync.
        if (!produtoOnLine) {
            // A code of 8 or more characters is treated as a barcode. For example, a 13-digit code
            // is matched against ean, while a code such as 123 is matched against codigo.
            if (codigoProduto.length() >= 8) {
                retornoProduto = Select.from(Produto.class).where(Condition.prop("ean").eq(codigoProduto)).list();
                if (retornoProduto.size() <= 0) {
                    // If no exact ean matches, the code is searched as a substring of
                    // ean_fornecedor. This can return several products.
                    retornoProduto = Select.from(Produto.class).where(Condition.prop("ean_fornecedor").like("%" + codigoProduto + "%")).list();
                }
            } else {
                // Shorter codes must equal the stored codigo exactly.
                retornoProduto = Select.from(Produto.class).where(Condition.prop("codigo").eq(codigoProduto)).list();
            }
            // The stock per company is read back from the table the sync filled.
            for (Produto produto : retornoProduto) {
                produto.setEstoqueEmpresas(SugarRecord.find(EstoqueEmpresa.class, "produto_id = ? and produto_emp_id = ?", String.valueOf(produto.getProdutoId()), String.valueOf(produto.getProdutoEmpId())));
            }

        } else {
            // The server reply is parsed as one JSON object, not an array, so the online branch
            // returns at most one product. Its stock per company comes from the JSON, not from the
            // EstoqueEmpresa table.
            String jsonProduto = new HttpRequest().GetFromUrl(enderecoServidor + urlProduto + "/" + codigoProduto);

            try {
                if (!jsonProduto.equals("null") && !jsonProduto.equals("")) {
                    Gson gson = new Gson();
                    JsonObject jObjectProduto = JsonParser.parseString(jsonProduto).getAsJsonObject();
                    Produto produto = gson.fromJson(jObjectProduto, Produto.class);

                    retornoProduto.add(produto);
                    return retornoProduto;
                }
            } catch (Exception e) {
                e.printStackTrace();

            }

        }
        return retornoProduto;
    }

    ///Função que exclui bando de dados atual e cria uma versão limpa do mesmo.

    private void recriarBancoDeDados() {
        SugarContext.terminate();
        SchemaGenerator schemaGenerator = new SchemaGenerator(activity);
        schemaGenerator.deleteTables(new SugarDb(activity).getDB());
        SugarContext.init(activity);
        schemaGenerator.createDatabase(new SugarDb(activity).getDB());
    }

    /**
     * Builds and shows a dialog, so it must run on the UI thread. That is why the tasks call it
     * from onPostExecute or through runOnUiThread.
     */
    private void AvisoErro(String mensagem) {
        SweetAlertDialog alerta = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
        alerta.setTitleText("Aviso");
        alerta.setContentText(mensagem);
        alerta.setConfirmText("OK");
        alerta.setCancelable(false);
        alerta.show();
    }

    /**
     * Last download step of the chain. It saves each payment term without clearing the table
     * first; the database was rebuilt after the uploads, so the table starts empty within one run.
     */
    private class CarregarPrazoPagamento extends AsyncTask<Void, Void, String> {
        String urlPrazoPagamento = "TSMSincronizar/PrazoPagamento";
        String jsonPrazoPagamento;
        String mensagem = "";

        protected void onPreExecute() {
            barraProgresso.setTitleText("Carregando Prazo de Pagamento...");
        }

        @Override
        protected String doInBackground(Void... voids) {
            jsonPrazoPagamento = new HttpRequest().GetFromUrl(enderecoServidor + urlPrazoPagamento);

            if (!jsonPrazoPagamento.equals("null") && !jsonPrazoPagamento.equals("")) {
                Gson gson = new Gson();

                JsonArray jArrayPrazoPagamento = JsonParser.parseString(jsonPrazoPagamento).getAsJsonArray();

                for (int i = 0; i < jArrayPrazoPagamento.size(); i++) {
                    PrazoPagamento prazoPagamento = gson.fromJson(jArrayPrazoPagamento.get(i).getAsJsonObject().toString(), PrazoPagamento.class);
                    SugarRecord.save(prazoPagamento);
                    // The counter is zero-based. With 3 terms the title reads 0 de 3, 1 de 3, 2 de
                    // 3, and never 3 de 3.
                    mensagem = "Prazo de Pagamento " + String.valueOf(i) + " de " + String.valueOf(jArrayPrazoPagamento.size());
                    publishProgress();
                }

            }
            return jsonPrazoPagamento;
        }

        /**
         * Runs on the UI thread and reads the shared mensagem field at that moment. When the loop
         * is fast, the title may skip steps and show only the latest text.
         */
        protected void onProgressUpdate(Void... param) {
            barraProgresso.setTitleText(mensagem);
        }

        protected void onPostExecute(String param) {
            // Dismisses whatever the reply was, because nothing follows this step.
            barraProgresso.dismiss();
        }
    }

    /**
     * Saves every payment form from the reply. It hands over to payment terms only if the reply
     * was neither empty nor the text null.
     */
    private class CarregarFormaPagamento extends AsyncTask<Void, Void, String> {
        String urlFormaPagamento = "TSMSincronizar/FormaPagamento";
        String jsonFormaPagamento;
        String mensagem = "";

        protected void onPreExecute() {
            barraProgresso.setTitleText("Carregando Forma de Pagamento...");
        }

        @Override
        protected String doInBackground(Void... voids) {
            jsonFormaPagamento = new HttpRequest().GetFromUrl(enderecoServidor + urlFormaPagamento);

            if (!jsonFormaPagamento.equals("null") && !jsonFormaPagamento.equals("")) {
                Gson gson = new Gson();

                JsonArray jArrayFormaPagamento = JsonParser.parseString(jsonFormaPagamento).getAsJsonArray();

                for (int i = 0; i < jArrayFormaPagamento.size(); i++) {
                    FormaPagamento formaPagamento = gson.fromJson(jArrayFormaPagamento.get(i).getAsJsonObject().toString(), FormaPagamento.class);
                    SugarRecord.save(formaPagamento);
                    mensagem = "Forma de Pagamento " + String.valueOf(i) + " de " + String.valueOf(jArrayFormaPagamento.size());
                    publishProgress();
                }

            }
            return jsonFormaPagamento;
        }

        protected void onProgressUpdate(Void... param) {
            barraProgresso.setTitleText(mensagem);
        }

        protected void onPostExecute(String param) {

            // An empty reply or the text null ends the chain here, and payment terms are not
            // loaded.
            if (!param.equals("null") && !param.equals("")) {
                new CarregarPrazoPagamento().execute();
            } else {
                barraProgresso.dismiss();
            }

        }
    }

    /**
     * PDV, payment forms and payment terms close the sync chain in that order. It ends when
     * payment terms finish or a reply is empty.
     */
    private class CarregarPDV extends AsyncTask<Void, Void, String> {
        String urlPdv = "TSMSincronizar/Pdv";
        String jsonPdv;
        String mensagem = "";

        protected void onPreExecute() {
            barraProgresso.setTitleText("Carregando PDV...");
        }

        @Override
        protected String doInBackground(Void... voids) {
            jsonPdv = new HttpRequest().GetFromUrl(enderecoServidor + urlPdv);

            if (!jsonPdv.equals("null") && !jsonPdv.equals("")) {
                Gson gson = new Gson();

                JsonArray jArrayPdv = JsonParser.parseString(jsonPdv).getAsJsonArray();

                for (int i = 0; i < jArrayPdv.size(); i++) {
                    PDV pdv = gson.fromJson(jArrayPdv.get(i).getAsJsonObject().toString(), PDV.class);
                    SugarRecord.save(pdv);
                    mensagem = "PDV " + String.valueOf(i) + " de " + String.valueOf(jArrayPdv.size());
                    publishProgress();
                }

            }
            return jsonPdv;
        }

        protected void onProgressUpdate(Void... param) {
            barraProgresso.setTitleText(mensagem);
        }

        protected void onPostExecute(String param) {

            // A reply of [] with no PDV is neither empty nor null, so payment forms still load.
            if (!param.equals("null") && !param.equals("")) {
                new CarregarFormaPagamento().execute();
            } else {
                barraProgresso.dismiss();
            }

        }
    }

    /**
     * Downloads the product catalogue page by page and saves each product together with its stock
     * per company. It runs only when products are not queried online.
     */
    private class CarregarProdutos extends AsyncTask<Void, Void, String> {
        String mensagem = "";

        protected void onPreExecute() {
            barraProgresso.setTitleText("Carregando Produto...");
        }

        @Override
        protected String doInBackground(Void... voids) {
            HttpRequest request = new HttpRequest();
            String jsonProduto;
            String urlProduto = "TSMSincronizar/ProdutosPaginado";
            // Page size for each request. It also sets the width of the ranges computed after each
            // page.
            int paginacao = 1000;
            int pagina = 0;

            jsonProduto = request.GetFromUrl(enderecoServidor + urlProduto + "/" + pagina + "/" + String.valueOf(paginacao));
            // An empty reply or the text null, on any page, is not parsed; onPostExecute ends the chain.
            if (jsonProduto.equals("null") || jsonProduto.equals("")) return jsonProduto;
            Gson gson = new Gson();

            JsonArray jsonArrayProduto = JsonParser.parseString(jsonProduto).getAsJsonArray();

            // If the first page is an empty array the loop never runs, and the reply [] is
            // returned, so the chain still goes on to PDV.
            while (jsonArrayProduto.size() > 0) {
                pagina++;
                for (int i = 0; i < jsonArrayProduto.size(); i++) {
                    Produto produto = gson.fromJson(jsonArrayProduto.get(i).getAsJsonObject().toString(), Produto.class);
                    SugarRecord.save(produto);
                    // Sugar skips the List field, so the stock per company goes to its own table.
                    SugarRecord.saveInTx(produto.getEstoqueEmpresas());
                    // Here the item counter is shown one-based, unlike the other tasks. The first
                    // product of page 1 shows Produtos PG.: 1 - 1.
                    mensagem = "Produtos PG.: " + String.valueOf(pagina) + " - " + String.valueOf(i + 1);
                    publishProgress();
                }

                // intervalo da próxima página
                int end = (pagina + 1) * paginacao;
                // With paginacao 1000, pagina is 1 after the first page, so the next range is 1001
                // to 2000; after the second page it is 2001 to 3000. The first request sends 0 and
                // 1000 instead. The loop ends when the server answers with an empty array, and an
                // empty reply or the text null returns at once.
                int start = end - (paginacao - 1);
                jsonProduto = request.GetFromUrl(enderecoServidor + urlProduto + "/" + String.valueOf(start) + "/" + String.valueOf(end));
                // Pages already saved stay in the database when a later reply is empty or the text
                // null. The chain then ends without PDV or payment data.
                if (jsonProduto.equals("null") || jsonProduto.equals("")) return jsonProduto;
                jsonArrayProduto = JsonParser.parseString(jsonProduto).getAsJsonArray();
            }


            // The loop only ends on an empty array, whose text is [], so this return lets
            // onPostExecute continue to PDV.
            return jsonProduto;
        }

        protected void onProgressUpdate(Void... param) {
            barraProgresso.setTitleText(mensagem);
        }

        protected void onPostExecute(String param) {

            if (!param.equals("null") && !param.equals("")) {
                new CarregarPDV().execute();
            } else {
                barraProgresso.dismiss();
            }

        }
    }

    /**
     * Copies the Sugar database file byte for byte to external storage. The outcome, success or
     * error, is reported in a single alert.
     */
    private class SalvarBancoDeDados extends AsyncTask<Void, Void, String> {
        String mensagem = "";

        protected void onPreExecute() {
            barraProgresso.setTitleText("Salvando Banco...");
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                File sd = Environment.getDataDirectory();
                // Environment.getDataDirectory is /data, and java.io.File collapses the doubled
                // separators. The source is therefore the app's databases/Sugar.db under
                // /data/data.
                File data = new File(sd, "//data//" + activity.getPackageName() + "//databases//Sugar.db");
                mensagem = "Capturado o arquivo original\n" + data.toString();
                publishProgress();

                // The backup name carries the current date in yyyy-MM-dd form. All runs on the
                // same day target the same file.
                File srcBackup = new File(Environment.getExternalStorageDirectory().getPath().concat("/SUGAR-" + DateFormat.format("yyyy-MM-dd", new Date()) + ".db"));
                mensagem = "Capturado o arquivo original\n" + srcBackup.toString();
                publishProgress();

                // createNewFile returns false if the file already exists. The FileOutputStream
                // opened below then truncates it, so a second backup on the same day replaces the
                // first.
                srcBackup.createNewFile();
                mensagem = "Criado o arquivo de destino\n" + srcBackup.toString();
                publishProgress();

                //abre o arquivo de entrada e saída
                FileInputStream entrada = new FileInputStream(data);
                FileOutputStream saida = new FileOutputStream(srcBackup);
                mensagem = "Abre o arquivo original e o de destino para leitura e escrita, respectivamente";
                publishProgress();

                //lê o arquivo de entrada
                //grava no arquivo de saída
                int i;
                mensagem = "Copiando Dados...";
                publishProgress();

                // read returns one byte as 0 to 255, or -1 at the end of the file. Each byte is
                // written as soon as it is read.
                while ((i = entrada.read()) != -1) {
                    saida.write(i);
                }

                //fecha os arquivos
                saida.close();
                entrada.close();
                mensagem = "Banco de dados Salco com sucesso\n" + srcBackup.toString();
            } catch (Exception e) {
                mensagem = "Erro " + e.getMessage();
                e.printStackTrace();
            }
            return mensagem;
        }

        protected void onProgressUpdate(Void... param) {
            barraProgresso.setTitleText(mensagem);
        }

        protected void onPostExecute(String param) {
            barraProgresso.dismiss();
            // The dialog closes before the alert opens. The alert shows either the success line
            // with the backup path or the error text.
            AvisoErro(param);
        }
    }

    /**
     * Downloads transfers and their items and replaces the local ones. Unlike the other stock
     * downloads, a failure while saving shows an alert but does not stop the chain.
     */
    private class CarregarEstoqueTransferencia extends AsyncTask<Void, Void, String> {
        String urlEstoqueTransferencia = "TSMSincronizar/EstoqueTransferencia";
        String jsonEstoqueTransferencia;
        String mensagem = "";

        protected void onPreExecute() {
            barraProgresso.setTitleText("Carregando Estoque Transferencia...");
        }

        @Override
        protected String doInBackground(Void... voids) {
            jsonEstoqueTransferencia = new HttpRequest().GetFromUrl(enderecoServidor + urlEstoqueTransferencia);
            // An empty reply or the text null is not parsed; onPostExecute ends the chain.
            if (jsonEstoqueTransferencia.equals("null") || jsonEstoqueTransferencia.equals("")) return jsonEstoqueTransferencia;
            Gson gson = new Gson();

            JsonArray jArrayEstoque = JsonParser.parseString(jsonEstoqueTransferencia).getAsJsonArray();
            // Both tables are cleared only after the reply has parsed as an array. Headers and
            // items are then saved as separate rows.
            SugarRecord.deleteAll(EstoqueTransferencia.class);
            SugarRecord.deleteAll(EstoqueTransferenciaItem.class);
            try {
                for (int i = 0; i < jArrayEstoque.size(); i++) {
                    EstoqueTransferencia estoqueTransferencia = gson.fromJson(jArrayEstoque.get(i).getAsJsonObject().toString(), EstoqueTransferencia.class);
                    SugarRecord.save(estoqueTransferencia);
                    mensagem = "Estoque Transferencia " + String.valueOf(i) + " de " + String.valueOf(jArrayEstoque.size());
                    publishProgress();

                    // The items are read from the listaEstoqueTransferenciaItem array nested in
                    // each header object of the reply.
                    JsonArray jArrayTransferenciaItem = jArrayEstoque.get(i).getAsJsonObject().getAsJsonArray("listaEstoqueTransferenciaItem");

                    for (int j = 0; j < jArrayTransferenciaItem.size(); j++) {
                        EstoqueTransferenciaItem apontamentoItem = gson.fromJson(jArrayTransferenciaItem.get(j).getAsJsonObject().toString(), EstoqueTransferenciaItem.class);
                        // Marking downloaded items as saved keeps them out of the next upload,
                        // which selects only salvo = 0.
                        apontamentoItem.setSalvo(true);
                        SugarRecord.save(apontamentoItem);
                        mensagem = "Estoque Transferencia Item " + String.valueOf(j) + " de " + String.valueOf(jArrayTransferenciaItem.size());
                        publishProgress();
                    }
                }
            } catch (Exception erro) {
                // AvisoErro shows a dialog, so it runs on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AvisoErro(jsonEstoqueTransferencia);
                    }
                });
            }

            return jsonEstoqueTransferencia;
        }

        protected void onProgressUpdate(Void... param) {
            barraProgresso.setTitleText(mensagem);
        }

        protected void onPostExecute(String param) {

            if (!param.equals("null") && !param.equals("")) {
                // When products are queried online they are not downloaded, and the chain goes
                // on to PDV.
                if (!produtoOnLine) {
                    new CarregarProdutos().execute();
                } else {
                    new CarregarPDV().execute();
                }

            } else {
                barraProgresso.dismiss();
            }

        }
    }

    /**
     * Downloads inventories and their items from listaEstoqueInventarioItem, replacing the local
     * ones. Success moves on to transfers.
     */
    private class CarregarInventarioAjustes extends AsyncTask<Void, Void, String> {

        String urlEstoqueInventario = "TSMSincronizar/Inventario";
        String jsonEstoqueInventario;
        String mensagem = "";

        protected void onPreExecute() {
            barraProgresso.setTitleText("Carregando Inventario...");
        }

        @Override
        protected String doInBackground(Void... voids) {
            jsonEstoqueInventario = new HttpRequest().GetFromUrl(enderecoServidor + urlEstoqueInventario);
            // An empty reply or the text null is not parsed; onPostExecute ends the chain.
            if (jsonEstoqueInventario.equals("null") || jsonEstoqueInventario.equals("")) return jsonEstoqueInventario;

            Gson gson = new Gson();
            JsonArray jArrayEstoqueInventario = JsonParser.parseString(jsonEstoqueInventario).getAsJsonArray();
            // Cleared after the reply has parsed as an array, just before the new rows are saved.
            SugarRecord.deleteAll(EstoqueInventario.class);
            SugarRecord.deleteAll(EstoqueInventarioItem.class);

            for (int i = 0; i < jArrayEstoqueInventario.size(); i++) {
                EstoqueInventario estoqueInventario = gson.fromJson(jArrayEstoqueInventario.get(i).getAsJsonObject().toString(), EstoqueInventario.class);
                SugarRecord.save(estoqueInventario);
                mensagem = "Estoque Inventario " + String.valueOf(i) + " de " + String.valueOf(jArrayEstoqueInventario.size());
                publishProgress();
                JsonArray jArrayEstoqueInventarioItem = jArrayEstoqueInventario.get(i).getAsJsonObject().getAsJsonArray("listaEstoqueInventarioItem");

                for (int j = 0; j < jArrayEstoqueInventarioItem.size(); j++) {
                    EstoqueInventarioItem apontamentoItem = gson.fromJson(jArrayEstoqueInventarioItem.get(j).getAsJsonObject().toString(), EstoqueInventarioItem.class);
                    // Saved as already synced so EnviarEstoqueInventario does not send them back.
                    apontamentoItem.setSalvo(true);
                    SugarRecord.save(apontamentoItem);
                    mensagem = "Estoque Inventario Item " + String.valueOf(j) + " de " + String.valueOf(jArrayEstoqueInventarioItem.size());
                    publishProgress();
                }

            }
            return jsonEstoqueInventario;
        }

        protected void onProgressUpdate(Void... param) {
            barraProgresso.setTitleText(mensagem);
        }

        protected void onPostExecute(String param) {

            // A reply of [] still counts as success here and continues the chain.
            if (!param.equals("null") && !param.equals("")) {
                new CarregarEstoqueTransferencia().execute();
            } else {
                barraProgresso.dismiss();
            }

        }
    }

    /**
     * First download step, started only after every upload returned OK and the database was
     * rebuilt. Success moves on to inventory.
     */
    private class CarregarEstoqueAjustes extends AsyncTask<Void, Void, String> {

        String urlEstoqueAjuste = "TSMSincronizar/EstoqueAjustes";
        String jsonEstoqueAjuste;
        String mensagem = "";

        protected void onPreExecute() {
            barraProgresso.setTitleText("Carregando Estoque Ajuste...");
        }

        @Override
        protected String doInBackground(Void... voids) {
            jsonEstoqueAjuste = new HttpRequest().GetFromUrl(enderecoServidor + urlEstoqueAjuste);
            // An empty reply or the text null is not parsed; onPostExecute ends the chain.
            if (jsonEstoqueAjuste.equals("null") || jsonEstoqueAjuste.equals("")) return jsonEstoqueAjuste;

            Gson gson = new Gson();
            JsonArray jArrayEstoqueAjuste = JsonParser.parseString(jsonEstoqueAjuste).getAsJsonArray();
            // Clears both adjustment tables before saving the downloaded ones.
            SugarRecord.deleteAll(EstoqueAjuste.class);
            SugarRecord.deleteAll(EstoqueAjusteItem.class);

            for (int i = 0; i < jArrayEstoqueAjuste.size(); i++) {
                EstoqueAjuste ajuste = gson.fromJson(jArrayEstoqueAjuste.get(i).getAsJsonObject().toString(), EstoqueAjuste.class);
                SugarRecord.save(ajuste);

                JsonArray jArrayEstoqueAjusteItem = jArrayEstoqueAjuste.get(i).getAsJsonObject().getAsJsonArray("listaEstoqueAjusteItem");
                mensagem = "Estoque Ajute " + String.valueOf(i) + " de " + String.valueOf(jArrayEstoqueAjuste.size());
                publishProgress();
                for (int j = 0; j < jArrayEstoqueAjusteItem.size(); j++) {
                    EstoqueAjusteItem apontamentoItem = gson.fromJson(jArrayEstoqueAjusteItem.get(j).getAsJsonObject().toString(), EstoqueAjusteItem.class);
                    // Flagged as synced, so the upload query for salvo = 0 leaves these items out.
                    apontamentoItem.setSalvo(true);
                    SugarRecord.save(apontamentoItem);
                    mensagem = "Estoque Ajute Item " + String.valueOf(j) + " de " + String.valueOf(jArrayEstoqueAjusteItem.size());
                    publishProgress();
                }

            }
            return jsonEstoqueAjuste;
        }

        protected void onProgressUpdate(Void... param) {
            barraProgresso.setTitleText(mensagem);
        }

        protected void onPostExecute(String param) {
            // An empty reply or the text null closes the dialog without any alert.
            if (!param.equals("null") && !param.equals("")) {
                new CarregarInventarioAjustes().execute();
            } else {
                barraProgresso.dismiss();
            }

        }
    }

    /**
     * Third and last upload: sends unsynced transfer items in batches of 10. On success it
     * rebuilds the database and starts the downloads.
     */
    private class EnviarEstoqueTransferencia extends AsyncTask<Void, Void, String> {
        /**
         * Stays null until the first batch is posted. It is set to OK when there is nothing to
         * send.
         */
        private String retorno;
        String mensagem = "";

        protected void onPreExecute() {
            barraProgresso.setTitleText("Enviando Transferencia Item...");
        }

        @Override
        protected String doInBackground(Void... voids) {
            String urlEnviarTransferenciaItem = "TSMEstoqueTransferencia/EstoqueTransferenciaItem";

            Gson gson = new Gson();
            HttpRequest request = new HttpRequest();
            JsonArray jArrayEnviar = new JsonArray();

            List<EstoqueTransferenciaItem> listaEstoqueTransferenciaItem = new ArrayList<>();
            try {
                // Sends only items not yet marked as synced, oldest data_lancamento first.
                listaEstoqueTransferenciaItem = Select.from(EstoqueTransferenciaItem.class).where(Condition.prop("salvo").eq("0")).orderBy("data_lancamento").list();
            } catch (Exception e) {
                // If the transfer item table does not exist, the schema is rebuilt. The list stays
                // empty, so this step reports OK and the chain continues.
                if (e.getMessage().contains("no such table: ESTOQUE_TRANSFERENCIA_ITEM")) {
                    recriarBancoDeDados();
                }
            }


            if (listaEstoqueTransferenciaItem.size() > 0) {
                for (int i = 0; i < listaEstoqueTransferenciaItem.size(); i++) {
                    // The date is cleared on the in-memory object before serialization. Gson
                    // leaves null fields out by default, so the date is not sent. The object is
                    // not saved afterward, so the stored row keeps its date.
                    listaEstoqueTransferenciaItem.get(i).setDataLancamento(null);
                    jArrayEnviar.add(JsonParser.parseString(gson.toJson(listaEstoqueTransferenciaItem.get(i))));

                    // Items go out in batches of at most 10, and the last partial batch is sent
                    // when i reaches the final index. With 23 items, posts happen at i = 9, 19 and
                    // 22, carrying 10, 10 and 3 items. retorno keeps the first reply without OK, or
                    // else the last one, and onPostExecute checks it.
                    if (jArrayEnviar.size() == 10 || (i == listaEstoqueTransferenciaItem.size() - 1)) {
                        mensagem = "Enviar Estoque Transferencia Item\n" + String.valueOf(i) + " de " + String.valueOf(listaEstoqueTransferenciaItem.size());
                        publishProgress();
                        String resposta = request.PostFromUrl(enderecoServidor + urlEnviarTransferenciaItem, jArrayEnviar.toString());
                        retorno = retorno == null || retorno.contains("OK") ? resposta : retorno;
                        jArrayEnviar = new JsonArray();
                    }
                }
            } else {
                // With nothing pending, OK lets the chain go on to the rebuild and the downloads.
                retorno = "OK";
            }

            return retorno;
        }

        protected void onProgressUpdate(Void... param) {
            barraProgresso.setTitleText(mensagem);
        }

        protected void onPostExecute(String param) {
            if (!param.equals("null") && !param.equals("")) {
                // The database is dropped and recreated only after all three uploads answered OK.
                // Uploaded items are never marked as synced here, so this rebuild is what removes
                // them before the downloads refill the tables.
                if (param.contains("OK")) {
                    SugarContext.terminate();
                    SchemaGenerator schemaGenerator = new SchemaGenerator(activity);
                    schemaGenerator.deleteTables(new SugarDb(activity).getDB());
                    SugarContext.init(activity);
                    schemaGenerator.createDatabase(new SugarDb(activity).getDB());

                    new CarregarEstoqueAjustes().execute();
                } else {
                    barraProgresso.dismiss();
                    // A refused batch stops the chain before the rebuild. Local data, including
                    // unsent items, is kept.
                    AvisoErro("Erro ao EnviarEstoqueTransferencia\n" + param);
                }
            } else {
                barraProgresso.dismiss();
            }

        }
    }

    /**
     * Second upload: sends unsynced inventory items in batches of 10. It passes on to the transfer
     * upload only if every reply contained OK.
     */
    private class EnviarEstoqueInventario extends AsyncTask<Void, Void, String> {
        private String retorno;
        String mensagem = "";


        protected void onPreExecute() {
            barraProgresso.setTitleText("Enviando Inventario Item...");
        }

        @Override
        protected String doInBackground(Void... voids) {
            String urlEnviarInventarioItem = "TSMInventario/InventarioItem";

            Gson gson = new Gson();
            HttpRequest request = new HttpRequest();
            JsonArray jArrayEnviar = new JsonArray();

            // Unlike the transfer upload, there is no ordering, so items go out in the order the
            // query returns them.
            List<EstoqueInventarioItem> listaEstoqueInventarioItem = Select.from(EstoqueInventarioItem.class).where(Condition.prop("salvo").eq("0")).list();
            if (listaEstoqueInventarioItem.size() > 0) {
                for (int i = 0; i < listaEstoqueInventarioItem.size(); i++) {
                    jArrayEnviar.add(JsonParser.parseString(gson.toJson(listaEstoqueInventarioItem.get(i))));

                    if (jArrayEnviar.size() == 10 || i == listaEstoqueInventarioItem.size() - 1) {
                        mensagem = "Enviar Estoque Inventario Item\n" + String.valueOf(i) + " de " + String.valueOf(listaEstoqueInventarioItem.size());
                        publishProgress();
                        String resposta = request.PostFromUrl(enderecoServidor + urlEnviarInventarioItem, jArrayEnviar.toString());
                        // A refused batch keeps its reply, as in the transfer upload.
                        retorno = retorno == null || retorno.contains("OK") ? resposta : retorno;
                        jArrayEnviar = new JsonArray();

                    }
                }
            } else {
                // No pending inventory items counts as success.
                retorno = "OK";
            }


            return retorno;
        }

        protected void onProgressUpdate(Void... param) {
            barraProgresso.setTitleText(mensagem);
        }

        protected void onPostExecute(String param) {
            if (!param.equals("null") && !param.equals("")) {
                if (param.contains("OK")) {
                    // Inventory items are not marked as synced after sending. They are removed by
                    // the rebuild that follows the transfer upload.
                    new EnviarEstoqueTransferencia().execute();
                } else {
                    barraProgresso.dismiss();
                    AvisoErro("Erro ao EnviarEstoqueInventario\n" + param);
                }
            } else {
                barraProgresso.dismiss();
            }

        }
    }

    /**
     * First task of the sync chain: sends unsynced adjustment items in batches of 10. It continues
     * only if every reply contained OK.
     */
    private class EnviarEstoqueAjuste extends AsyncTask<Void, Void, String> {
        private String retorno;
        String mensagem = "";

        protected void onPreExecute() {
            barraProgresso.setTitleText("Enviando Ajuste Item...");
        }

        @Override
        protected String doInBackground(Void... voids) {
            String urlEnviarAjusteItem = "TSMEstoqueAjuste/EstoqueAjusteItem";

            Gson gson = new Gson();
            JsonArray jArrayEnviar = new JsonArray();

            // Only items with salvo = 0 are sent. Items downloaded in an earlier sync were saved
            // with salvo set, so they are skipped.
            List<EstoqueAjusteItem> listaEstoqueAjusteItem = Select.from(EstoqueAjusteItem.class).where(Condition.prop("salvo").eq("0")).list();
            if (listaEstoqueAjusteItem.size() > 0) {
                for (int i = 0; i < listaEstoqueAjusteItem.size(); i++) {
                    jArrayEnviar.add(JsonParser.parseString(gson.toJson(listaEstoqueAjusteItem.get(i))));

                    if (jArrayEnviar.size() == 10 || i == listaEstoqueAjusteItem.size() - 1) {
                        mensagem = "Enviar Estoque Inventario Item\n" + String.valueOf(i) + " de " + String.valueOf(listaEstoqueAjusteItem.size());
                        publishProgress();
                        String resposta = HttpRequest.PostFromUrl(enderecoServidor + urlEnviarAjusteItem, jArrayEnviar.toString());
                        // A refused batch keeps its reply, as in the transfer upload.
                        retorno = retorno == null || retorno.contains("OK") ? resposta : retorno;
                        jArrayEnviar = new JsonArray();

                    }
                }
            } else {
                // No pending adjustments counts as success, and the chain moves on.
                retorno = "OK";
            }


            return retorno;
        }

        protected void onProgressUpdate(Void... param) {
            barraProgresso.setTitleText(mensagem);
        }

        protected void onPostExecute(String param) {
            if (!param.equals("null") && !param.equals("")) {
                if (param.contains("OK")) {
                    // Any reply without OK stops the whole sync here, before any data is deleted.
                    new EnviarEstoqueInventario().execute();
                } else {
                    barraProgresso.dismiss();
                    AvisoErro("Erro ao EnviarEstoqueAjuste\n" + param);
                }
            } else {
                barraProgresso.dismiss();
            }

        }
    }


}
