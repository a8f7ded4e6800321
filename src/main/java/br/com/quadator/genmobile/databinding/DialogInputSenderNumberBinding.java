/*
 * Binds the dialog_input_sender_number layout, exposing the numberEdit EditText and a title
 * TextView beside its ConstraintLayout root. inflate builds the tree and calls bind, which can
 * also wrap a tree inflated elsewhere. bind finds both views by ID before building the binding.
 */
package br.com.quadator.genmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.quadator.genmobile.R;

public final class DialogInputSenderNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText numberEdit;

  @NonNull
  public final TextView title;

  private DialogInputSenderNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText numberEdit, @NonNull TextView title) {
    this.rootView = rootView;
    this.numberEdit = numberEdit;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputSenderNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputSenderNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the result the layout root; a true attachToParent needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.dialog_input_sender_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputSenderNumberBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the ID of the first view not found.
    int id;
    missingId: {
      // numberEdit is looked up before title, so it is named when both are missing.
      id = R.id.numberEdit;
      EditText numberEdit = ViewBindings.findChildViewById(rootView, id);
      if (numberEdit == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other type throws ClassCastException.
      return new DialogInputSenderNumberBinding((ConstraintLayout) rootView, numberEdit, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
