/*
 * Binds the configuracao layout, whose LinearLayout root holds two buttons, an EditText, a label
 * and five switches. inflate builds the tree and hands the root to bind, which resolves each of
 * the nine views by ID in the order the fields are declared and only then builds the object
 * through the private constructor. Callers hold the returned instance and read the public fields.
 * The fields are the views inside the hierarchy, so toggling a switch or setting text through a
 * field changes what is on screen. Any absent ID stops bind before construction with a
 * NullPointerException naming it.
 */
package br.com.quadator.genmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.quadator.genmobile.R;

public final class ConfiguracaoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBuscar;

  @NonNull
  public final Button btnSalvar;

  @NonNull
  public final EditText edtEndereco;

  @NonNull
  public final TextView lblOption1;

  @NonNull
  public final Switch swtAjusteEstoque;

  @NonNull
  public final Switch swtConsultaProdutoOnLine;

  @NonNull
  public final Switch swtInventario;

  @NonNull
  public final Switch swtPedidoTransferencia;

  @NonNull
  public final Switch swtTransferirProduto;

  private ConfiguracaoBinding(@NonNull LinearLayout rootView, @NonNull Button btnBuscar,
      @NonNull Button btnSalvar, @NonNull EditText edtEndereco, @NonNull TextView lblOption1,
      @NonNull Switch swtAjusteEstoque, @NonNull Switch swtConsultaProdutoOnLine,
      @NonNull Switch swtInventario, @NonNull Switch swtPedidoTransferencia,
      @NonNull Switch swtTransferirProduto) {
    this.rootView = rootView;
    this.btnBuscar = btnBuscar;
    this.btnSalvar = btnSalvar;
    this.edtEndereco = edtEndereco;
    this.lblOption1 = lblOption1;
    this.swtAjusteEstoque = swtAjusteEstoque;
    this.swtConsultaProdutoOnLine = swtConsultaProdutoOnLine;
    this.swtInventario = swtInventario;
    this.swtPedidoTransferencia = swtPedidoTransferencia;
    this.swtTransferirProduto = swtTransferirProduto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguracaoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated with no container layout parameters and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguracaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but attach false lets the inflater use its layout parameters while
    // returning the layout root. addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.configuracao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguracaoBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the ID of the first view not found.
    int id;
    missingId: {
      // With nine lookups in sequence, the first gap wins: if swtInventario and
      // swtTransferirProduto were both missing, id would hold R.id.swtInventario at the break and
      // that name would be reported.
      id = R.id.btnBuscar;
      Button btnBuscar = ViewBindings.findChildViewById(rootView, id);
      if (btnBuscar == null) {
        break missingId;
      }

      id = R.id.btnSalvar;
      Button btnSalvar = ViewBindings.findChildViewById(rootView, id);
      if (btnSalvar == null) {
        break missingId;
      }

      id = R.id.edtEndereco;
      EditText edtEndereco = ViewBindings.findChildViewById(rootView, id);
      if (edtEndereco == null) {
        break missingId;
      }

      id = R.id.lblOption1;
      TextView lblOption1 = ViewBindings.findChildViewById(rootView, id);
      if (lblOption1 == null) {
        break missingId;
      }

      id = R.id.swtAjusteEstoque;
      Switch swtAjusteEstoque = ViewBindings.findChildViewById(rootView, id);
      if (swtAjusteEstoque == null) {
        break missingId;
      }

      id = R.id.swtConsultaProdutoOnLine;
      Switch swtConsultaProdutoOnLine = ViewBindings.findChildViewById(rootView, id);
      if (swtConsultaProdutoOnLine == null) {
        break missingId;
      }

      id = R.id.swtInventario;
      Switch swtInventario = ViewBindings.findChildViewById(rootView, id);
      if (swtInventario == null) {
        break missingId;
      }

      id = R.id.swtPedidoTransferencia;
      Switch swtPedidoTransferencia = ViewBindings.findChildViewById(rootView, id);
      if (swtPedidoTransferencia == null) {
        break missingId;
      }

      id = R.id.swtTransferirProduto;
      Switch swtTransferirProduto = ViewBindings.findChildViewById(rootView, id);
      if (swtTransferirProduto == null) {
        break missingId;
      }

      // All nine views were found; the root cast throws ClassCastException if the layout's root is
      // not a LinearLayout.
      return new ConfiguracaoBinding((LinearLayout) rootView, btnBuscar, btnSalvar, edtEndereco,
          lblOption1, swtAjusteEstoque, swtConsultaProdutoOnLine, swtInventario,
          swtPedidoTransferencia, swtTransferirProduto);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
