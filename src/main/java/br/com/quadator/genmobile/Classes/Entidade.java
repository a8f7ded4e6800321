package br.com.quadator.genmobile.Classes;

/**
 * A customer as the server lists it. Read with Gson only, never stored, so it is not a Sugar
 * table. The adapter joins the address fields into one line, so a null shows as the text null.
 */
public class Entidade {

    private String nomeRazao;
    private String fantasia;
    private String cnpjCpf;
    private String inscricaoEstadualRg;
    private String tipoLogradouro;
    private String logradouro;
    private String numero;
    private String complemento;
    private String bairro;
    private String cidade;
    private String cep;

    public String getNomeRazao() {
        return nomeRazao;
    }

    public String getFantasia() {
        return fantasia;
    }

    public String getCnpjCpf() {
        return cnpjCpf;
    }

    public String getInscricaoEstadualRg() {
        return inscricaoEstadualRg;
    }

    public String getTipoLogradouro() {
        return tipoLogradouro;
    }

    public String getLogradouro() {
        return logradouro;
    }

    public String getNumero() {
        return numero;
    }

    public String getComplemento() {
        return complemento;
    }

    public String getBairro() {
        return bairro;
    }

    public String getCidade() {
        return cidade;
    }

    public String getCep() {
        return cep;
    }
}
