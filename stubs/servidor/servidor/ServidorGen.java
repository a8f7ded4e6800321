package servidor;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the back-office REST server that the app talks to, which is not available. It
 * answers every call the app makes under /gen/rest/ (see NOTES.md, section 3) from its own state,
 * seeded from a JSON file, and keeps in memory what the app sends. JSON field names are the Java
 * field names of the app's classes, since the app maps replies with a plain Gson.
 *
 * Start it with main (host, port and data file from the arguments or from the system properties
 * servidor.host, servidor.porta and servidor.dados; defaults 127.0.0.1, 8080 and
 * stubs/servidor/dados.json), or from a test with iniciar(host, 0, file) and getPorta().
 */
public class ServidorGen {

    public static final String DADOS_PADRAO = "stubs/servidor/dados.json";

    private static final Gson GSON = new Gson();

    /**
     * Date fields of the app's classes (java.util.Date) are written in ISO 8601 with the zone,
     * which a plain Gson reads; the String date fields in yyyy-MM-dd HH:mm:ss, which the adapters
     * cut as yyyy-MM-dd.
     */
    private static final ZoneId FUSO = ZoneId.of("America/Sao_Paulo");
    private static final DateTimeFormatter DATA_ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
    private static final DateTimeFormatter DATA_TEXTO = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * The three kinds of document the app downloads with their items nested and uploads item by
     * item: which list holds the headers, the header id field, the list field, the item id field
     * and the item fields that point at the header (id and company).
     */
    private record Tipo(List<JsonObject> cabecalhos, String idCabecalho, String lista, String idItem,
                        String idCabecalhoItem, String empCabecalhoItem) {
    }

    private record Resposta(int codigo, String tipo, byte[] corpo) {
    }

    private final HttpServer servidor;

    /**
     * Calls received, per method and path ("POST /gen/rest/TSMInventario/InventarioItem"), so a
     * test can see how the app split its uploads.
     */
    private final java.util.Map<String, Integer> chamadas = new java.util.HashMap<>();

    /**
     * Replies a test sets for the calls whose method and path start with the key, in place of the
     * computed ones: what the real server may answer that this one never does, e.g. "null" when it
     * creates nothing or a refusal worded "Erro: ...".
     */
    private final java.util.Map<String, String> respostasFixas = new java.util.HashMap<>();

    private final List<JsonObject> empresas;
    private final List<JsonObject> usuarios;
    private final List<JsonObject> produtos;
    private final List<JsonObject> entidades;
    private final List<JsonObject> pedidos;
    private final List<JsonObject> pdvs;
    private final List<JsonObject> formasPagamento;
    private final List<JsonObject> prazosPagamento;
    private final JsonObject padraoTransferencia;

    private final Tipo ajuste;
    private final Tipo inventario;
    private final Tipo transferencia;

    private ServidorGen(String host, int porta, String arquivoDados) throws IOException {
        JsonObject dados;
        // parseReader reads leniently, so the comments at the top of the file are skipped.
        try (Reader leitor = Files.newBufferedReader(Paths.get(arquivoDados), StandardCharsets.UTF_8)) {
            dados = JsonParser.parseReader(leitor).getAsJsonObject();
        }
        empresas = lista(dados, "empresas");
        usuarios = lista(dados, "usuarios");
        produtos = lista(dados, "produtos");
        entidades = lista(dados, "entidades");
        pedidos = lista(dados, "pedidos");
        pdvs = lista(dados, "pdvs");
        formasPagamento = lista(dados, "formasPagamento");
        prazosPagamento = lista(dados, "prazosPagamento");
        padraoTransferencia = dados.has("padraoTransferencia") ? dados.getAsJsonObject("padraoTransferencia") : new JsonObject();

        ajuste = new Tipo(lista(dados, "estoqueAjustes"), "estoqueAjusteId", "listaEstoqueAjusteItem",
                "estoqueAjusteItemId", "estoqueAjusteId", "estoqueAjusteEmpId");
        inventario = new Tipo(lista(dados, "inventarios"), "estoqueInventarioId", "listaEstoqueInventarioItem",
                "estoqueInventarioItemId", "estoqueInventarioId", "estoqueInventarioEmpId");
        transferencia = new Tipo(lista(dados, "transferencias"), "estoqueTransferirId", "listaEstoqueTransferenciaItem",
                "estoqueTransferenciaItemId", "estoqueTransferenciaId", "estoqueTransferenciaEmpId");

        for (Tipo tipo : new Tipo[]{ajuste, inventario, transferencia}) {
            for (JsonObject cabecalho : tipo.cabecalhos()) {
                if (!cabecalho.has(tipo.lista())) cabecalho.add(tipo.lista(), new JsonArray());
                for (JsonElement item : cabecalho.getAsJsonArray(tipo.lista())) {
                    completarItem(tipo, cabecalho, item.getAsJsonObject());
                }
            }
        }

        servidor = HttpServer.create(new InetSocketAddress(host, porta), 0);
        servidor.createContext("/", this::atender);
        servidor.start();
    }

    /**
     * Reads the data file, binds host:porta (0 picks a free port) and starts answering.
     */
    public static ServidorGen iniciar(String host, int porta, String arquivoDados) throws IOException {
        return new ServidorGen(host, porta, arquivoDados);
    }

    public int getPorta() {
        return servidor.getAddress().getPort();
    }

    /**
     * The base address in the form the app stores it (Configuracao's "ip" preference).
     */
    public String getEndereco() {
        return "http://" + servidor.getAddress().getHostString() + ":" + getPorta() + "/gen/rest/";
    }

    /**
     * How many calls came with this method and path, e.g. "POST /gen/rest/TSMInventario/InventarioItem".
     */
    public synchronized int chamadas(String metodoECaminho) {
        return chamadas.getOrDefault(metodoECaminho, 0);
    }

    /**
     * From now on, calls whose method and path start with metodoECaminho get texto as the reply.
     */
    public synchronized void responder(String metodoECaminho, String texto) {
        respostasFixas.put(metodoECaminho, texto);
    }

    public void parar() {
        servidor.stop(0);
    }

    /**
     * Arguments: [host] [porta] [arquivo de dados]; each one missing comes from the system
     * properties servidor.host, servidor.porta and servidor.dados, then from the defaults.
     */
    public static void main(String[] args) throws Exception {
        String host = args.length > 0 ? args[0] : System.getProperty("servidor.host", "127.0.0.1");
        int porta = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("servidor.porta", 8080);
        String dados = args.length > 2 ? args[2] : System.getProperty("servidor.dados", DADOS_PADRAO);

        ServidorGen servidorGen = iniciar(host, porta, dados);
        System.out.println("ServidorGen atendendo em " + servidorGen.getEndereco() + " (dados: " + dados + ")");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void atender(HttpExchange troca) throws IOException {
        Resposta resposta;
        try {
            String corpo;
            try (InputStream entrada = troca.getRequestBody()) {
                corpo = new String(entrada.readAllBytes(), StandardCharsets.UTF_8);
            }
            String host = troca.getRequestHeaders().getFirst("Host");
            if (host == null) host = servidor.getAddress().getHostString() + ":" + getPorta();
            synchronized (this) {
                String chamada = troca.getRequestMethod() + " " + troca.getRequestURI().getPath();
                chamadas.merge(chamada, 1, Integer::sum);
                resposta = null;
                for (java.util.Map.Entry<String, String> fixa : respostasFixas.entrySet()) {
                    if (chamada.startsWith(fixa.getKey())) resposta = texto(200, fixa.getValue());
                }
                if (resposta == null) resposta = rotear(troca.getRequestMethod(), troca.getRequestURI().getRawPath(), corpo, "http://" + host + "/gen/");
            }
        } catch (NumberFormatException e) {
            resposta = texto(400, "ERRO: número inválido no caminho: " + e.getMessage());
        } catch (JsonParseException e) {
            resposta = texto(400, "ERRO: corpo não é JSON: " + e.getMessage());
        } catch (Exception e) {
            resposta = texto(500, "ERRO: " + e);
        }
        troca.getResponseHeaders().set("Content-Type", resposta.tipo());
        byte[] corpo = resposta.corpo();
        troca.sendResponseHeaders(resposta.codigo(), corpo.length == 0 ? -1 : corpo.length);
        try (OutputStream saida = troca.getResponseBody()) {
            saida.write(corpo);
        }
    }

    private Resposta rotear(String metodo, String caminho, String corpo, String base) {
        if (metodo.equals("GET") && caminho.startsWith("/gen/imagens/")) {
            return imagem(caminho.substring("/gen/".length()));
        }
        if (!caminho.startsWith("/gen/rest/")) return naoEncontrado(caminho);

        String[] p = caminho.substring("/gen/rest/".length()).split("/");
        // Each segment is decoded on its own, so an encoded slash stays inside its argument.
        for (int i = 0; i < p.length; i++) p[i] = URLDecoder.decode(p[i].replace("+", "%2B"), StandardCharsets.UTF_8);
        String rota = metodo + " " + p[0] + (p.length > 1 ? "/" + p[1] : "");
        int argumentos = p.length - 2;

        switch (rota) {
            case "GET TSMSincronizar/Status":
                if (argumentos != 0) break;
                JsonObject status = new JsonObject();
                status.addProperty("status", "OK");
                return json(status);
            case "GET TSMLogin/LoginGENMobile":
                return json(login(argumentos > 0 ? p[2] : "", argumentos > 1 ? p[3] : ""));
            case "GET TSMSincronizar/ProdutosPaginado":
            case "GET TSMProduto/ProdutosPaginado":
                if (argumentos != 2) break;
                return json(produtosPaginado(Integer.parseInt(p[2]), Integer.parseInt(p[3]), base));
            case "GET TSMSincronizar/ProdutosPorCodigo":
                if (argumentos != 1) break;
                JsonObject produto = produtoPorCodigo(p[2]);
                return produto == null ? texto(200, "null") : json(produtoSaida(produto, base));
            case "GET TSMSincronizar/ListaGradeEstoque":
                if (argumentos != 2) break;
                return json(grade(Integer.parseInt(p[2]), Integer.parseInt(p[3])));
            case "GET TSMSincronizar/EstoqueAjustes":
                if (argumentos != 0) break;
                return json(documentos(ajuste));
            case "GET TSMSincronizar/Inventario":
                if (argumentos != 0) break;
                return json(documentos(inventario));
            case "GET TSMSincronizar/EstoqueTransferencia":
                if (argumentos != 0) break;
                return json(documentos(transferencia));
            case "GET TSMSincronizar/Pdv":
                if (argumentos != 0) break;
                return json(pdvs());
            case "GET TSMSincronizar/FormaPagamento":
                if (argumentos != 0) break;
                return json(copias(formasPagamento));
            case "GET TSMSincronizar/PrazoPagamento":
                if (argumentos != 0) break;
                return json(copias(prazosPagamento));
            case "POST TSMEstoqueAjuste/EstoqueAjusteItem":
                if (argumentos != 0) break;
                return receberItens(ajuste, corpo);
            case "POST TSMInventario/InventarioItem":
                if (argumentos != 0) break;
                return receberItens(inventario, corpo);
            case "POST TSMEstoqueTransferencia/EstoqueTransferenciaItem":
                if (argumentos != 0) break;
                return receberItens(transferencia, corpo);
            case "POST TSMInventario/Inventario":
                if (argumentos != 0) break;
                return json(novoInventario(JsonParser.parseString(corpo).getAsJsonObject()));
            case "POST TSMEstoqueTransferencia/EstoqueTransferencia":
                if (argumentos != 0) break;
                return gravarTransferencia(JsonParser.parseString(corpo).getAsJsonObject());
            case "GET TSMEstoqueAjuste/ExcluirItem":
                if (argumentos != 2) break;
                return excluirItem(ajuste, Integer.parseInt(p[2]), Integer.parseInt(p[3]));
            case "GET TSMInventario/ExcluirItem":
                if (argumentos != 2) break;
                return excluirItem(inventario, Integer.parseInt(p[2]), Integer.parseInt(p[3]));
            case "GET TSMEstoqueTransferencia/ExcluirItem":
                if (argumentos != 2) break;
                return excluirItem(transferencia, Integer.parseInt(p[2]), Integer.parseInt(p[3]));
            case "GET TSMEntidade/Entidades":
                if (argumentos != 0) break;
                return json(copias(entidades));
            case "GET TSMPedido/Pedido":
                if (argumentos != 1) break;
                return json(pedidos(Integer.parseInt(p[2])));
            case "GET TSMPedido/PedidoItem":
                if (argumentos != 1) break;
                return json(itensPedido(Integer.parseInt(p[2]), base));
            default:
                break;
        }
        return naoEncontrado(caminho);
    }

    private static Resposta json(JsonElement elemento) {
        return new Resposta(200, "application/json; charset=utf-8", GSON.toJson(elemento).getBytes(StandardCharsets.UTF_8));
    }

    private static Resposta texto(int codigo, String texto) {
        return new Resposta(codigo, "text/plain; charset=utf-8", texto.getBytes(StandardCharsets.UTF_8));
    }

    private static Resposta naoEncontrado(String caminho) {
        return texto(404, "Not Found: " + caminho);
    }

    // ---------------------------------------------------------------- login

    private JsonObject login(String login, String senha) {
        JsonObject resposta = new JsonObject();
        for (JsonObject usuario : usuarios) {
            if (txt(usuario, "login").equalsIgnoreCase(login) && txt(usuario, "senha").equals(senha)) {
                resposta.addProperty("usuarioId", num(usuario, "usuarioId"));
                resposta.addProperty("usuarioEmpId", num(usuario, "usuarioEmpId"));
                resposta.addProperty("nome", txt(usuario, "nome"));
                return resposta;
            }
        }
        // Login looks for "ERRO" anywhere in the reply text.
        resposta.addProperty("erro", "ERRO: usuário ou senha inválidos");
        return resposta;
    }

    // ---------------------------------------------------------------- products

    /**
     * Rows de..ate of the product list ordered by produtoId, counted from 1 and inclusive; the app
     * asks 0..1000 first, and 0 is read as 1. Past the end the array is empty, which ends its loop.
     */
    private JsonArray produtosPaginado(int de, int ate, String base) {
        List<JsonObject> ordenados = new ArrayList<>(produtos);
        ordenados.sort(Comparator.comparingInt(produto -> num(produto, "produtoId")));
        JsonArray pagina = new JsonArray();
        for (int linha = Math.max(de, 1); linha <= Math.min(ate, ordenados.size()); linha++) {
            pagina.add(produtoSaida(ordenados.get(linha - 1), base));
        }
        return pagina;
    }

    /**
     * The same rule as the app's local lookup (Sincronizacao.BuscarProdutoPorCodigo): 8 or more
     * characters are a barcode, matched exactly on ean and then as part of eanFornecedor; shorter
     * codes match codigo. A long code that is neither is still tried as codigo.
     */
    private JsonObject produtoPorCodigo(String codigo) {
        if (codigo.length() >= 8) {
            for (JsonObject produto : produtos) {
                if (txt(produto, "ean").equals(codigo)) return produto;
            }
            for (JsonObject produto : produtos) {
                if (txt(produto, "eanFornecedor").contains(codigo)) return produto;
            }
        }
        for (JsonObject produto : produtos) {
            if (txt(produto, "codigo").equals(codigo)) return produto;
        }
        return null;
    }

    private JsonObject produto(int produtoId) {
        for (JsonObject produto : produtos) {
            if (num(produto, "produtoId") == produtoId) return produto;
        }
        return null;
    }

    private static JsonArray celulas(JsonObject produto) {
        return produto.has("grade") ? produto.getAsJsonArray("grade") : new JsonArray();
    }

    private static JsonObject celula(JsonObject produto, int produtoDetalheId) {
        JsonArray grade = celulas(produto);
        for (JsonElement celula : grade) {
            if (num(celula.getAsJsonObject(), "produtoDetalheId") == produtoDetalheId) return celula.getAsJsonObject();
        }
        return grade.size() > 0 ? grade.get(0).getAsJsonObject() : new JsonObject();
    }

    private static double estoque(JsonObject celula, int empresaId) {
        JsonObject estoque = celula.has("estoque") ? celula.getAsJsonObject("estoque") : new JsonObject();
        return dec(estoque, String.valueOf(empresaId));
    }

    /**
     * A Produto as the app reads it: the product fields, its first grade cell as the detail, stock
     * per company summed over the grade (estoqueEmpresas) and the total of all companies
     * (estoqueDeposito). Colour and size are named only when the grade has a single cell.
     */
    private JsonObject produtoSaida(JsonObject produto, String base) {
        JsonObject saida = new JsonObject();
        for (String campo : new String[]{"produtoId", "produtoEmpId", "codigo", "ean", "descricao", "descricaoReduzida",
                "valorUnitario", "valorCompra", "quantidadeFardo", "nomeFornecedor", "codigoFornecedor", "eanFornecedor", "unidade"}) {
            if (produto.has(campo)) saida.add(campo, produto.get(campo).deepCopy());
        }
        JsonArray grade = celulas(produto);
        JsonObject primeira = celula(produto, 0);
        saida.addProperty("produtoDetalheId", num(primeira, "produtoDetalheId"));
        saida.addProperty("produtoDetalheEmpId", num(primeira, "produtoDetalheEmpId"));
        if (grade.size() == 1) {
            saida.addProperty("CorDescricao", txt(primeira, "descricaoCor"));
            saida.addProperty("TamanhoDescricao", txt(primeira, "tamanho"));
        }
        // ProdutoFinalizacao calls equals on urlImagem without a null check, so a product without
        // image gets "".
        saida.addProperty("urlImagem", url(produto, base));

        JsonArray estoqueEmpresas = new JsonArray();
        double total = 0;
        for (JsonObject empresa : empresas) {
            double quantidade = 0;
            for (JsonElement celula : grade) {
                quantidade += estoque(celula.getAsJsonObject(), num(empresa, "empresaId"));
            }
            JsonObject estoqueEmpresa = new JsonObject();
            estoqueEmpresa.addProperty("produtoId", num(produto, "produtoId"));
            estoqueEmpresa.addProperty("produtoEmpId", num(produto, "produtoEmpId"));
            estoqueEmpresa.addProperty("empresa", txt(empresa, "empresa"));
            estoqueEmpresa.addProperty("fantasia", txt(empresa, "fantasia"));
            estoqueEmpresa.addProperty("quantidade", quantidade);
            estoqueEmpresas.add(estoqueEmpresa);
            total += quantidade;
        }
        saida.add("estoqueEmpresas", estoqueEmpresas);
        saida.addProperty("estoqueDeposito", total);
        return saida;
    }

    /**
     * The data holds image paths relative to /gen/ (imagens/1001.png); replies carry them on the
     * address the request came to, so the app loads them from this server.
     */
    private static String url(JsonObject produto, String base) {
        String caminho = txt(produto, "urlImagem");
        return caminho.isEmpty() ? "" : base + caminho;
    }

    /**
     * One ProdutoGrade per company and grade cell, ordered by company and then colour, the order
     * in which ConsultaEstoqueGrade groups them.
     */
    private JsonArray grade(int produtoId, int produtoEmpId) {
        JsonArray lista = new JsonArray();
        JsonObject produto = produto(produtoId);
        if (produto == null || num(produto, "produtoEmpId") != produtoEmpId) return lista;

        List<JsonObject> ordenadas = new ArrayList<>();
        for (JsonElement celula : celulas(produto)) ordenadas.add(celula.getAsJsonObject());
        ordenadas.sort(Comparator.comparingInt(celula -> num(celula, "corId")));

        for (JsonObject empresa : empresas) {
            for (JsonObject celula : ordenadas) {
                JsonObject linha = new JsonObject();
                linha.addProperty("produtoId", produtoId);
                linha.addProperty("produtoEmpId", produtoEmpId);
                linha.addProperty("produtoDetalheId", num(celula, "produtoDetalheId"));
                linha.addProperty("produtoDetalheEmpId", num(celula, "produtoDetalheEmpId"));
                linha.addProperty("corId", num(celula, "corId"));
                linha.addProperty("codigo", txt(produto, "codigo"));
                linha.addProperty("descricao", txt(produto, "descricao"));
                linha.addProperty("tamanho", txt(celula, "tamanho"));
                linha.addProperty("cor", txt(celula, "cor"));
                linha.addProperty("descricaoCor", txt(celula, "descricaoCor"));
                linha.addProperty("estoque", (float) estoque(celula, num(empresa, "empresaId")));
                linha.addProperty("empresaId", num(empresa, "empresaId"));
                linha.addProperty("empresaFantasia", txt(empresa, "fantasia"));
                linha.addProperty("empresaDescricao", txt(empresa, "empresa"));
                lista.add(linha);
            }
        }
        return lista;
    }

    // ---------------------------------------------------------------- adjustments, inventories, transfers

    /**
     * Items are tied to the header they sit in, and whatever they lack of the product (code,
     * barcode, description, ids, prices) comes from the product they name.
     */
    private void completarItem(Tipo tipo, JsonObject cabecalho, JsonObject item) {
        item.remove("id");
        item.remove("salvo");
        item.addProperty("empresaId", num(cabecalho, "empresaId"));
        item.addProperty(tipo.idCabecalhoItem(), num(cabecalho, tipo.idCabecalho()));
        item.addProperty(tipo.empCabecalhoItem(), num(cabecalho, "empresaId"));

        JsonObject produto = produto(num(item, "produtoId"));
        if (produto != null) {
            JsonObject celula = celula(produto, num(item, "produtoDetalheId"));
            definirSeFalta(item, "produtoEmpId", num(produto, "produtoEmpId"));
            if (num(item, "produtoDetalheId") == 0) item.addProperty("produtoDetalheId", num(celula, "produtoDetalheId"));
            definirSeFalta(item, "produtoDetalheEmpId", num(celula, "produtoDetalheEmpId"));
            definirSeFalta(item, "codigo", txt(produto, "codigo"));
            definirSeFalta(item, "codigoBarras", txt(produto, "ean"));
            definirSeFalta(item, "descricao", txt(produto, "descricao"));
            if (tipo == ajuste) {
                definirSeFalta(item, "valorCusto", dec(produto, "valorCompra"));
                definirSeFalta(item, "valorVenda", dec(produto, "valorUnitario"));
            } else if (tipo == transferencia) {
                definirSeFalta(item, "unidade", txt(produto, "unidade"));
                definirSeFalta(item, "valorUnitario", dec(produto, "valorCompra"));
            }
        }

        // EstoqueTransferenciaItem.dataLancamento is a Date: whatever form arrives (the app clears
        // it before sending) is stored as ISO 8601. The inventory's is a String.
        if (tipo == transferencia) {
            item.addProperty("dataLancamento", temValor(item, "dataLancamento")
                    ? DATA_ISO.format(GSON.fromJson(item.get("dataLancamento"), Date.class).toInstant().atZone(FUSO))
                    : DATA_ISO.format(ZonedDateTime.now(FUSO)));
        } else if (tipo == inventario && !temValor(item, "dataLancamento")) {
            item.addProperty("dataLancamento", DATA_TEXTO.format(ZonedDateTime.now(FUSO)));
        }
    }

    private JsonObject cabecalho(Tipo tipo, int id, int empresaId) {
        for (JsonObject cabecalho : tipo.cabecalhos()) {
            if (num(cabecalho, tipo.idCabecalho()) == id && num(cabecalho, "empresaId") == empresaId) return cabecalho;
        }
        return null;
    }

    /**
     * The header list as the sync downloads it, each header with its items in id order. Transfers
     * also get the names and totals the back office would fill.
     */
    private JsonArray documentos(Tipo tipo) {
        JsonArray lista = new JsonArray();
        for (JsonObject cabecalho : tipo.cabecalhos()) {
            JsonObject saida = cabecalho.deepCopy();
            List<JsonObject> itens = lista(saida, tipo.lista());
            itens.sort(Comparator.comparingInt(item -> num(item, tipo.idItem())));
            JsonArray ordenados = new JsonArray();
            for (JsonObject item : itens) ordenados.add(item);
            saida.add(tipo.lista(), ordenados);
            if (tipo == transferencia) {
                double quantidade = 0;
                double valor = 0;
                for (JsonElement item : cabecalho.getAsJsonArray(tipo.lista())) {
                    quantidade += dec(item.getAsJsonObject(), "quantidade");
                    valor += dec(item.getAsJsonObject(), "quantidade") * dec(item.getAsJsonObject(), "valorUnitario");
                }
                saida.addProperty("usuarioNome", txt(porId(usuarios, "usuarioId", num(cabecalho, "usuarioId")), "nome"));
                saida.addProperty("destinatarioNome", txt(porId(empresas, "empresaId", num(cabecalho, "empresaDestId")), "fantasia"));
                saida.addProperty("quantidadeItens", quantidade);
                saida.addProperty("valorItens", Math.round(valor * 100) / 100.0);
            }
            lista.add(saida);
        }
        return lista;
    }

    /**
     * The sync uploads unsaved items in arrays of up to 10. An item with an id replaces the stored
     * one (the app sends an item again after changing its quantity); one without gets a new id.
     * Nothing is stored when any item names a header the server does not have.
     */
    private Resposta receberItens(Tipo tipo, String corpo) {
        JsonArray itens = JsonParser.parseString(corpo).getAsJsonArray();
        for (JsonElement elemento : itens) {
            JsonObject item = elemento.getAsJsonObject();
            if (cabecalhoDoItem(tipo, item) == null) {
                return texto(200, "ERRO: documento " + num(item, tipo.idCabecalhoItem()) + " da empresa "
                        + empresaDoItem(tipo, item) + " não encontrado");
            }
        }
        int novos = 0;
        for (JsonElement elemento : itens) {
            JsonObject item = elemento.getAsJsonObject().deepCopy();
            JsonObject cabecalho = cabecalhoDoItem(tipo, item);
            int id = num(item, tipo.idItem());
            if (id == 0) {
                id = proximoIdItem(tipo);
                novos++;
            } else {
                removerItem(tipo, id);
            }
            item.addProperty(tipo.idItem(), id);
            completarItem(tipo, cabecalho, item);
            cabecalho.getAsJsonArray(tipo.lista()).add(item);
        }
        return texto(200, "OK: itens gravados: " + itens.size() + ", novos: " + novos);
    }

    private int empresaDoItem(Tipo tipo, JsonObject item) {
        int empresaId = num(item, tipo.empCabecalhoItem());
        return empresaId != 0 ? empresaId : num(item, "empresaId");
    }

    private JsonObject cabecalhoDoItem(Tipo tipo, JsonObject item) {
        return cabecalho(tipo, num(item, tipo.idCabecalhoItem()), empresaDoItem(tipo, item));
    }

    private boolean removerItem(Tipo tipo, int id) {
        for (JsonObject cabecalho : tipo.cabecalhos()) {
            JsonArray itens = cabecalho.getAsJsonArray(tipo.lista());
            for (int i = 0; i < itens.size(); i++) {
                if (num(itens.get(i).getAsJsonObject(), tipo.idItem()) == id) {
                    itens.remove(i);
                    return true;
                }
            }
        }
        return false;
    }

    private int proximoIdItem(Tipo tipo) {
        int maior = 0;
        for (JsonObject cabecalho : tipo.cabecalhos()) {
            for (JsonElement item : cabecalho.getAsJsonArray(tipo.lista())) {
                maior = Math.max(maior, num(item.getAsJsonObject(), tipo.idItem()));
            }
        }
        return maior + 1;
    }

    private static int proximoId(List<JsonObject> lista, String campo) {
        int maior = 0;
        for (JsonObject objeto : lista) maior = Math.max(maior, num(objeto, campo));
        return maior + 1;
    }

    /**
     * The item lists answer ExcluirItem/{itemId}/{empresaId}; they take any reply holding
     * lowercase "erro" as a refusal.
     */
    private Resposta excluirItem(Tipo tipo, int itemId, int empresaId) {
        for (JsonObject cabecalho : tipo.cabecalhos()) {
            JsonArray itens = cabecalho.getAsJsonArray(tipo.lista());
            for (int i = 0; i < itens.size(); i++) {
                JsonObject item = itens.get(i).getAsJsonObject();
                if (num(item, tipo.idItem()) == itemId && num(item, "empresaId") == empresaId) {
                    itens.remove(i);
                    return texto(200, "OK: item " + itemId + " excluído");
                }
            }
        }
        return texto(200, "erro: item " + itemId + " da empresa " + empresaId + " não encontrado");
    }

    /**
     * The app posts an EstoqueInventario holding only the observation; the new inventory belongs to
     * the posted company or, without one, to the first company.
     */
    private JsonObject novoInventario(JsonObject enviado) {
        JsonObject novo = new JsonObject();
        novo.addProperty("estoqueInventarioId", proximoId(inventario.cabecalhos(), "estoqueInventarioId"));
        novo.addProperty("empresaId", num(enviado, "empresaId") != 0 ? num(enviado, "empresaId") : num(empresas.get(0), "empresaId"));
        novo.addProperty("observacao", txt(enviado, "observacao"));
        novo.addProperty("dataInicial", DATA_TEXTO.format(ZonedDateTime.now(FUSO)));
        novo.add(inventario.lista(), new JsonArray());
        inventario.cabecalhos().add(novo);
        return novo.deepCopy();
    }

    /**
     * Status "APP" creates a transfer order for the user's company, asking the other company
     * (ListaPedidoTransferenciaItem keeps it as the open order); "APP OK" confirms that order,
     * which leaves status APP for PENDENTE. Both answer with the order.
     */
    private Resposta gravarTransferencia(JsonObject enviado) {
        String status = txt(enviado, "status");
        String agora = DATA_TEXTO.format(ZonedDateTime.now(FUSO));
        if (status.equals("APP")) {
            JsonObject usuario = porId(usuarios, "usuarioId", num(enviado, "usuarioId"));
            int empresaId = num(enviado, "usuarioEmpId") != 0 ? num(enviado, "usuarioEmpId")
                    : usuario.has("usuarioEmpId") ? num(usuario, "usuarioEmpId") : num(empresas.get(0), "empresaId");
            int empresaDestId = empresaId;
            for (JsonObject empresa : empresas) {
                if (num(empresa, "empresaId") != empresaId) {
                    empresaDestId = num(empresa, "empresaId");
                    break;
                }
            }
            JsonObject nova = padraoTransferencia.deepCopy();
            nova.addProperty("estoqueTransferirId", proximoId(transferencia.cabecalhos(), "estoqueTransferirId"));
            nova.addProperty("empresaId", empresaId);
            nova.addProperty("empresaDestId", empresaDestId);
            nova.addProperty("usuarioId", num(enviado, "usuarioId"));
            nova.addProperty("usuarioEmpId", num(enviado, "usuarioEmpId"));
            nova.addProperty("descricao", txt(enviado, "descricao"));
            nova.addProperty("status", "APP");
            nova.addProperty("dataCadastro", agora);
            nova.addProperty("dataAlteracao", agora);
            nova.add(transferencia.lista(), new JsonArray());
            transferencia.cabecalhos().add(nova);
            return json(documento(transferencia, nova));
        }
        if (status.equals("APP OK")) {
            JsonObject pedido = cabecalho(transferencia, num(enviado, "estoqueTransferirId"), num(enviado, "empresaId"));
            if (pedido == null) {
                return texto(200, "ERRO: pedido de transferência " + num(enviado, "estoqueTransferirId") + " não encontrado");
            }
            pedido.addProperty("status", "PENDENTE");
            pedido.addProperty("dataAlteracao", agora);
            return json(documento(transferencia, pedido));
        }
        return texto(200, "ERRO: status \"" + status + "\" não aceito");
    }

    private JsonObject documento(Tipo tipo, JsonObject cabecalho) {
        for (JsonElement saida : documentos(tipo)) {
            if (num(saida.getAsJsonObject(), tipo.idCabecalho()) == num(cabecalho, tipo.idCabecalho())
                    && num(saida.getAsJsonObject(), "empresaId") == num(cabecalho, "empresaId")) {
                return saida.getAsJsonObject();
            }
        }
        return cabecalho.deepCopy();
    }

    // ---------------------------------------------------------------- sales

    private JsonArray pdvs() {
        JsonArray lista = new JsonArray();
        for (JsonObject pdv : pdvs) {
            JsonObject saida = pdv.deepCopy();
            saida.addProperty("clienteNome", txt(porId(entidades, "entidadeId", num(pdv, "clienteId")), "nomeRazao"));
            saida.addProperty("vendedorNome", txt(porId(usuarios, "usuarioId", num(pdv, "vendedorId")), "nome"));
            saida.addProperty("formaPagamentoNome", txt(porId(formasPagamento, "formapagamentoId", num(pdv, "formaPagamentoId")), "descricao"));
            saida.addProperty("prazoPagamentoNome", txt(porId(prazosPagamento, "prazoPagamentoId", num(pdv, "prazoPagamentoId")), "descricao"));
            lista.add(saida);
        }
        return lista;
    }

    /**
     * The customer's orders; -1 (what the app sends, as nothing sets entidadeId) lists them all.
     * Totals come from the items, the seller's name from the users.
     */
    private JsonArray pedidos(int entidadeId) {
        JsonArray lista = new JsonArray();
        for (JsonObject pedido : pedidos) {
            if (entidadeId != -1 && num(pedido, "entidadeId") != entidadeId) continue;
            double quantidade = 0;
            double total = 0;
            for (JsonElement item : itens(pedido)) {
                quantidade += dec(item.getAsJsonObject(), "quantidade");
                total += dec(item.getAsJsonObject(), "quantidade") * dec(item.getAsJsonObject(), "valorUnitario");
            }
            JsonObject saida = new JsonObject();
            for (String campo : new String[]{"pedidoId", "empresaId", "codigo", "entidadeId", "vendedorId", "dataEmissao"}) {
                if (pedido.has(campo)) saida.add(campo, pedido.get(campo).deepCopy());
            }
            saida.addProperty("vendedorNome", txt(porId(usuarios, "usuarioId", num(pedido, "vendedorId")), "nome"));
            saida.addProperty("valorTotal", Math.round(total * 100) / 100.0);
            saida.addProperty("valorMedioProduto", quantidade == 0 ? 0 : Math.round(total / quantidade * 100) / 100.0);
            lista.add(saida);
        }
        return lista;
    }

    private static JsonArray itens(JsonObject pedido) {
        return pedido.has("itens") ? pedido.getAsJsonArray("itens") : new JsonArray();
    }

    private JsonArray itensPedido(int pedidoId, String base) {
        JsonArray lista = new JsonArray();
        JsonObject pedido = porId(pedidos, "pedidoId", pedidoId);
        for (JsonElement elemento : itens(pedido)) {
            JsonObject item = elemento.getAsJsonObject();
            JsonObject saida = item.deepCopy();
            saida.addProperty("pedidoId", pedidoId);
            JsonObject produto = produto(num(item, "produtoId"));
            if (produto != null) {
                saida.addProperty("codigo", txt(produto, "codigo"));
                saida.addProperty("codigoBarras", txt(produto, "ean"));
                saida.addProperty("descricao", txt(produto, "descricao"));
                // As in produtoSaida, a product without image gets "".
                saida.addProperty("urlImagem", url(produto, base));
            }
            saida.addProperty("valorTotalItem", Math.round(dec(item, "quantidade") * dec(item, "valorUnitario") * 100) / 100.0);
            lista.add(saida);
        }
        return lista;
    }

    // ---------------------------------------------------------------- placeholder image

    /**
     * Serves a solid square PNG for each image path a product names; its colour comes from the
     * path, so products look different.
     */
    private Resposta imagem(String caminho) {
        for (JsonObject produto : produtos) {
            if (txt(produto, "urlImagem").equals(caminho)) {
                return new Resposta(200, "image/png", png(0x404040 | (caminho.hashCode() & 0xBFBFBF)));
            }
        }
        return naoEncontrado("/gen/" + caminho);
    }

    private static byte[] png(int cor) {
        int lado = 64;
        ByteArrayOutputStream linhas = new ByteArrayOutputStream();
        for (int y = 0; y < lado; y++) {
            linhas.write(0);
            for (int x = 0; x < lado; x++) {
                linhas.write(cor >> 16 & 0xFF);
                linhas.write(cor >> 8 & 0xFF);
                linhas.write(cor & 0xFF);
            }
        }
        Deflater compactador = new Deflater();
        compactador.setInput(linhas.toByteArray());
        compactador.finish();
        ByteArrayOutputStream compactado = new ByteArrayOutputStream();
        byte[] bloco = new byte[4096];
        while (!compactador.finished()) {
            compactado.write(bloco, 0, compactador.deflate(bloco));
        }
        compactador.end();

        ByteArrayOutputStream cabecalho = new ByteArrayOutputStream();
        try {
            DataOutputStream ihdr = new DataOutputStream(cabecalho);
            ihdr.writeInt(lado);
            ihdr.writeInt(lado);
            // 8 bits per channel, RGB, deflate, no filter, not interlaced.
            ihdr.write(new byte[]{8, 2, 0, 0, 0});

            ByteArrayOutputStream arquivo = new ByteArrayOutputStream();
            DataOutputStream saida = new DataOutputStream(arquivo);
            saida.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            pedaco(saida, "IHDR", cabecalho.toByteArray());
            pedaco(saida, "IDAT", compactado.toByteArray());
            pedaco(saida, "IEND", new byte[0]);
            return arquivo.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void pedaco(DataOutputStream saida, String tipo, byte[] dados) throws IOException {
        byte[] nome = tipo.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(nome);
        crc.update(dados);
        saida.writeInt(dados.length);
        saida.write(nome);
        saida.write(dados);
        saida.writeInt((int) crc.getValue());
    }

    // ---------------------------------------------------------------- JSON helpers

    private static List<JsonObject> lista(JsonObject dados, String campo) {
        List<JsonObject> lista = new ArrayList<>();
        if (dados.has(campo)) {
            for (JsonElement elemento : dados.getAsJsonArray(campo)) lista.add(elemento.getAsJsonObject());
        }
        return lista;
    }

    private static JsonArray copias(List<JsonObject> lista) {
        JsonArray copia = new JsonArray();
        for (JsonObject objeto : lista) copia.add(objeto.deepCopy());
        return copia;
    }

    /**
     * The object whose field equals id, or an empty object, whose fields then read as 0 and "".
     */
    private static JsonObject porId(List<JsonObject> lista, String campo, int id) {
        for (JsonObject objeto : lista) {
            if (num(objeto, campo) == id) return objeto;
        }
        return new JsonObject();
    }

    private static boolean temValor(JsonObject objeto, String campo) {
        return objeto.has(campo) && !objeto.get(campo).isJsonNull()
                && !(objeto.get(campo).isJsonPrimitive() && objeto.get(campo).getAsString().isEmpty());
    }

    private static int num(JsonObject objeto, String campo) {
        return temValor(objeto, campo) ? objeto.get(campo).getAsInt() : 0;
    }

    private static double dec(JsonObject objeto, String campo) {
        return temValor(objeto, campo) ? objeto.get(campo).getAsDouble() : 0;
    }

    private static String txt(JsonObject objeto, String campo) {
        return temValor(objeto, campo) ? objeto.get(campo).getAsString() : "";
    }

    private static void definirSeFalta(JsonObject objeto, String campo, Object valor) {
        if (temValor(objeto, campo)) return;
        if (valor instanceof Number) objeto.addProperty(campo, (Number) valor);
        else objeto.addProperty(campo, String.valueOf(valor));
    }
}
