/*
 * Binds the consulta_estoque layout: a LinearLayout root with two buttons, five EditTexts and a
 * ScrollView. Both inflate overloads funnel into bind, which finds the eight child views by ID in
 * declaration order and passes them with the root to the private constructor. As a result, an
 * instance exists only once every view is present. The fields refer to the live views, letting
 * callers reach each one without further lookups.
 */
package br.com.quadator.genmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.quadator.genmobile.R;

public final class ConsultaEstoqueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAjusteEstoqueGrade;

  @NonNull
  public final Button btnApagarLista;

  @NonNull
  public final EditText edtCodBarras;

  @NonNull
  public final EditText edtCodigo;

  @NonNull
  public final EditText edtDescricao;

  @NonNull
  public final EditText edtQuantidadeEstoque;

  @NonNull
  public final EditText edtValor;

  @NonNull
  public final ScrollView produtoFinalizacao;

  private ConsultaEstoqueBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAjusteEstoqueGrade, @NonNull Button btnApagarLista,
      @NonNull EditText edtCodBarras, @NonNull EditText edtCodigo, @NonNull EditText edtDescricao,
      @NonNull EditText edtQuantidadeEstoque, @NonNull EditText edtValor,
      @NonNull ScrollView produtoFinalizacao) {
    this.rootView = rootView;
    this.btnAjusteEstoqueGrade = btnAjusteEstoqueGrade;
    this.btnApagarLista = btnApagarLista;
    this.edtCodBarras = edtCodBarras;
    this.edtCodigo = edtCodigo;
    this.edtDescricao = edtDescricao;
    this.edtQuantidadeEstoque = edtQuantidadeEstoque;
    this.edtValor = edtValor;
    this.produtoFinalizacao = produtoFinalizacao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsultaEstoqueBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsultaEstoqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is this layout's root; the explicit addView then
    // attaches it and requires parent to be non-null.
    View root = inflater.inflate(R.layout.consulta_estoque, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsultaEstoqueBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the ID of the first view not found.
    int id;
    missingId: {
      // The eight lookups share id, so after a break it holds the first missing one: with
      // edtCodigo and edtValor both absent, the message names edtCodigo.
      id = R.id.btnAjusteEstoqueGrade;
      Button btnAjusteEstoqueGrade = ViewBindings.findChildViewById(rootView, id);
      if (btnAjusteEstoqueGrade == null) {
        break missingId;
      }

      id = R.id.btnApagarLista;
      Button btnApagarLista = ViewBindings.findChildViewById(rootView, id);
      if (btnApagarLista == null) {
        break missingId;
      }

      id = R.id.edtCodBarras;
      EditText edtCodBarras = ViewBindings.findChildViewById(rootView, id);
      if (edtCodBarras == null) {
        break missingId;
      }

      id = R.id.edtCodigo;
      EditText edtCodigo = ViewBindings.findChildViewById(rootView, id);
      if (edtCodigo == null) {
        break missingId;
      }

      id = R.id.edtDescricao;
      EditText edtDescricao = ViewBindings.findChildViewById(rootView, id);
      if (edtDescricao == null) {
        break missingId;
      }

      id = R.id.edtQuantidadeEstoque;
      EditText edtQuantidadeEstoque = ViewBindings.findChildViewById(rootView, id);
      if (edtQuantidadeEstoque == null) {
        break missingId;
      }

      id = R.id.edtValor;
      EditText edtValor = ViewBindings.findChildViewById(rootView, id);
      if (edtValor == null) {
        break missingId;
      }

      // The generic lookup casts to the declared type, so a view with this ID that is not a
      // ScrollView fails with ClassCastException rather than a missing-ID error.
      id = R.id.produtoFinalizacao;
      ScrollView produtoFinalizacao = ViewBindings.findChildViewById(rootView, id);
      if (produtoFinalizacao == null) {
        break missingId;
      }

      // Only reached when all eight were found; the root must be a LinearLayout for the cast.
      return new ConsultaEstoqueBinding((LinearLayout) rootView, btnAjusteEstoqueGrade,
          btnApagarLista, edtCodBarras, edtCodigo, edtDescricao, edtQuantidadeEstoque, edtValor,
          produtoFinalizacao);
    }
    // The numeric id left by the break is resolved to its resource name so the message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
