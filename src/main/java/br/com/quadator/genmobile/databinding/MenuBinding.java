/*
 * Binds the menu layout, whose LinearLayout root holds eight Buttons. inflate creates the view
 * tree, and bind resolves each button by id in the order the fields are declared. The private
 * constructor stores the buttons only after all eight lookups have succeeded. As a result, every
 * public field of an existing instance refers to a view inside the same root returned by getRoot.
 * Callers typically inflate once, set the root as the content, and attach a click listener to each
 * field.
 */
package br.com.quadator.genmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.quadator.genmobile.R;

public final class MenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAjusteEstoque;

  @NonNull
  public final Button btnConfiguracoes;

  @NonNull
  public final Button btnConsultaEstoque;

  @NonNull
  public final Button btnConsultarProduto;

  @NonNull
  public final Button btnInventario;

  @NonNull
  public final Button btnPedidoTransferencia;

  @NonNull
  public final Button btnSalvarBD;

  @NonNull
  public final Button btnTransferirProduto;

  /**
   * All nine parameters are required and non-null. Because every button is a Button, the compiler
   * cannot catch two arguments given in swapped order, so the order in bind must match this list.
   */
  private MenuBinding(@NonNull LinearLayout rootView, @NonNull Button btnAjusteEstoque,
      @NonNull Button btnConfiguracoes, @NonNull Button btnConsultaEstoque,
      @NonNull Button btnConsultarProduto, @NonNull Button btnInventario,
      @NonNull Button btnPedidoTransferencia, @NonNull Button btnSalvarBD,
      @NonNull Button btnTransferirProduto) {
    this.rootView = rootView;
    this.btnAjusteEstoque = btnAjusteEstoque;
    this.btnConfiguracoes = btnConfiguracoes;
    this.btnConsultaEstoque = btnConsultaEstoque;
    this.btnConsultarProduto = btnConsultarProduto;
    this.btnInventario = btnInventario;
    this.btnPedidoTransferencia = btnPedidoTransferencia;
    this.btnSalvarBD = btnSalvarBD;
    this.btnTransferirProduto = btnTransferirProduto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params to the inflated root; attaching, if requested, is
    // done by addView below.
    View root = inflater.inflate(R.layout.menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBinding bind(@NonNull View rootView) {
    int id;
    // Eight sequential lookups share one exit: the first button that cannot be found ends the
    // block, and the remaining buttons are not searched.
    missingId: {
      id = R.id.btnAjusteEstoque;
      Button btnAjusteEstoque = ViewBindings.findChildViewById(rootView, id);
      if (btnAjusteEstoque == null) {
        break missingId;
      }

      id = R.id.btnConfiguracoes;
      Button btnConfiguracoes = ViewBindings.findChildViewById(rootView, id);
      if (btnConfiguracoes == null) {
        break missingId;
      }

      id = R.id.btnConsultaEstoque;
      Button btnConsultaEstoque = ViewBindings.findChildViewById(rootView, id);
      if (btnConsultaEstoque == null) {
        break missingId;
      }

      id = R.id.btnConsultarProduto;
      Button btnConsultarProduto = ViewBindings.findChildViewById(rootView, id);
      if (btnConsultarProduto == null) {
        break missingId;
      }

      id = R.id.btnInventario;
      Button btnInventario = ViewBindings.findChildViewById(rootView, id);
      if (btnInventario == null) {
        break missingId;
      }

      id = R.id.btnPedidoTransferencia;
      Button btnPedidoTransferencia = ViewBindings.findChildViewById(rootView, id);
      if (btnPedidoTransferencia == null) {
        break missingId;
      }

      id = R.id.btnSalvarBD;
      Button btnSalvarBD = ViewBindings.findChildViewById(rootView, id);
      if (btnSalvarBD == null) {
        break missingId;
      }

      // btnTransferirProduto is the last lookup, so reaching the constructor below means all eight
      // buttons exist.
      id = R.id.btnTransferirProduto;
      Button btnTransferirProduto = ViewBindings.findChildViewById(rootView, id);
      if (btnTransferirProduto == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly, which pairs each located
      // view with the field of the same name.
      return new MenuBinding((LinearLayout) rootView, btnAjusteEstoque, btnConfiguracoes,
          btnConsultaEstoque, btnConsultarProduto, btnInventario, btnPedidoTransferencia,
          btnSalvarBD, btnTransferirProduto);
    }
    // id still holds the id of the button whose lookup failed, and getResourceName turns it into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
