package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import io.zalvovia.prismtouch.R;
import io.zalvovia.prismtouch.base.view.DefaultTextView;
import io.zalvovia.prismtouch.base.view.MaxHeightRecyclerView;

/**
 * Binding for a LinearLayout root with a MaxHeightRecyclerView, six included blocks each wrapped
 * in its own binding, and an empty-state text. contentLayout is the root itself.
 */
public final class RecyclerListBinding2 {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaxHeightRecyclerView recyclerView;

  @NonNull
  public final SearchBarBinding2 headerBlock;

  @NonNull
  public final FormBinding2 block2;

  @NonNull
  public final ChannelListBinding block3;

  @NonNull
  public final EditFormBinding block4;

  @NonNull
  public final SearchBarBinding block5;

  @NonNull
  public final AmountInputBinding block6;

  @NonNull
  public final DefaultTextView emptyText;

  @NonNull
  public final LinearLayout contentLayout;

  public final TrxEditStatusBinding layoutStatus;

  public RecyclerListBinding2(@NonNull LinearLayout rootView,
      @NonNull MaxHeightRecyclerView recyclerView, @NonNull SearchBarBinding2 headerBlock,
      @NonNull FormBinding2 block2, @NonNull ChannelListBinding block3,
      @NonNull EditFormBinding block4, @NonNull SearchBarBinding block5,
      @NonNull AmountInputBinding block6, @NonNull DefaultTextView emptyText,
      @NonNull LinearLayout contentLayout,
      TrxEditStatusBinding layoutStatus) {
    this.layoutStatus = layoutStatus;
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.headerBlock = headerBlock;
    this.block2 = block2;
    this.block3 = block3;
    this.block4 = block4;
    this.block5 = block5;
    this.block6 = block6;
    this.emptyText = emptyText;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each included block is found as a plain View first and only then bound. A missing include is
   * reported by this method; any exception from a nested bind passes through unchanged.
   */
  @NonNull
  public static RecyclerListBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      MaxHeightRecyclerView recyclerView = (MaxHeightRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.header_block;
      View headerBlock = ViewBindings.findChildViewById(rootView, id);
      if (headerBlock == null) {
        break missingId;
      }
      // Binding happens before the next lookup. A failure inside an earlier block is therefore
      // raised even if a later ID is also missing.
      SearchBarBinding2 binding_headerBlock = SearchBarBinding2.bind(headerBlock);

      id = R.id.block2;
      View block2 = ViewBindings.findChildViewById(rootView, id);
      if (block2 == null) {
        break missingId;
      }
      FormBinding2 binding_block2 = FormBinding2.bind(block2);

      id = R.id.block3;
      View block3 = ViewBindings.findChildViewById(rootView, id);
      if (block3 == null) {
        break missingId;
      }
      ChannelListBinding binding_block3 = ChannelListBinding.bind(block3);

      id = R.id.block4;
      View block4 = ViewBindings.findChildViewById(rootView, id);
      if (block4 == null) {
        break missingId;
      }
      EditFormBinding binding_block4 = EditFormBinding.bind(block4);

      id = R.id.block5;
      View block5 = ViewBindings.findChildViewById(rootView, id);
      if (block5 == null) {
        break missingId;
      }
      SearchBarBinding binding_block5 = SearchBarBinding.bind(block5);

      id = R.id.block6;
      View block6 = ViewBindings.findChildViewById(rootView, id);
      if (block6 == null) {
        break missingId;
      }
      AmountInputBinding binding_block6 = AmountInputBinding.bind(block6);

      id = R.id.list_empty_text;
      DefaultTextView emptyText = (DefaultTextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // Not a lookup: this is the same object as rootView, so it can never be missing.
      LinearLayout contentLayout = (LinearLayout) rootView;

      TrxEditStatusBinding layoutStatus = TrxEditStatusBinding.bind(requireView(rootView, R.id.layout_status));
      return new RecyclerListBinding2((LinearLayout) rootView, recyclerView, binding_headerBlock,
          binding_block2, binding_block3, binding_block4, binding_block5, binding_block6, emptyText,
          contentLayout, layoutStatus);
    }
    // id holds the last ID assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** {@code recyclerView} under the name the invoice editor reads. */
  public MaxHeightRecyclerView getCustomerResults() {
    return recyclerView;
  }

  /** {@code recyclerView} under the name the invoice editor reads. */
  public MaxHeightRecyclerView getCustomerSuggestionList() {
    return recyclerView;
  }

  /** {@code recyclerView} under the name the invoice editor reads. */
  public MaxHeightRecyclerView getCustomerSuggestionResults() {
    return recyclerView;
  }

  /** {@code contentLayout} under the name the invoice editor reads. */
  public LinearLayout getCustomerContainer() {
    return contentLayout;
  }

  /** {@code headerBlock} under the name the invoice editor reads. */
  public SearchBarBinding2 getLayoutAddress() {
    return headerBlock;
  }

  /** {@code headerBlock} under the name the invoice editor reads. */
  public SearchBarBinding2 getAddressSection() {
    return headerBlock;
  }

  /** {@code headerBlock} under the name the invoice editor reads. */
  public SearchBarBinding2 getAddressLayout() {
    return headerBlock;
  }

  /** {@code headerBlock} under the name the invoice editor reads. */
  public SearchBarBinding2 getDestinationLayout() {
    return headerBlock;
  }

  /** {@code block2} under the name the invoice editor reads. */
  public FormBinding2 getLayoutAmount() {
    return block2;
  }

  /** {@code block2} under the name the invoice editor reads. */
  public FormBinding2 getAmountSection() {
    return block2;
  }

  /** {@code block2} under the name the invoice editor reads. */
  public FormBinding2 getLayoutPayment() {
    return block2;
  }

  /** {@code block2} under the name the invoice editor reads. */
  public FormBinding2 getAmountDetails() {
    return block2;
  }

  /** {@code block2} under the name the invoice editor reads. */
  public FormBinding2 getPaymentSection() {
    return block2;
  }

  /** {@code block2} under the name the invoice editor reads. */
  public FormBinding2 getTotalPriceLayout() {
    return block2;
  }

  /** {@code block2} under the name the invoice editor reads. */
  public FormBinding2 getAmount() {
    return block2;
  }

  /** {@code block3} under the name the invoice editor reads. */
  public ChannelListBinding getLayoutContact() {
    return block3;
  }

  /** {@code block3} under the name the invoice editor reads. */
  public ChannelListBinding getContactLayout() {
    return block3;
  }

  /** {@code block3} under the name the invoice editor reads. */
  public ChannelListBinding getContactDetails() {
    return block3;
  }

  /** {@code block3} under the name the invoice editor reads. */
  public ChannelListBinding getCustomerContact() {
    return block3;
  }

  /** {@code block4} under the name the invoice editor reads. */
  public EditFormBinding getLayoutCustomerName() {
    return block4;
  }

  /** {@code block4} under the name the invoice editor reads. */
  public EditFormBinding getCustomerSection() {
    return block4;
  }

  /** {@code block4} under the name the invoice editor reads. */
  public EditFormBinding getCustomerNameSection() {
    return block4;
  }

  /** {@code block4} under the name the invoice editor reads. */
  public EditFormBinding getNameLayout() {
    return block4;
  }

  /** {@code block4} under the name the invoice editor reads. */
  public EditFormBinding getCustomerFieldSection() {
    return block4;
  }

  /** {@code block4} under the name the invoice editor reads. */
  public EditFormBinding getCustomerName() {
    return block4;
  }

  /** {@code block5} under the name the invoice editor reads. */
  public SearchBarBinding getLayoutNotes() {
    return block5;
  }

  /** {@code block5} under the name the invoice editor reads. */
  public SearchBarBinding getNotesSection() {
    return block5;
  }

  /** {@code block5} under the name the invoice editor reads. */
  public SearchBarBinding getNoteSection() {
    return block5;
  }

  /** {@code block5} under the name the invoice editor reads. */
  public SearchBarBinding getCustomerNotesSection() {
    return block5;
  }

  /** {@code block6} under the name the invoice editor reads. */
  public AmountInputBinding getRowShipping() {
    return block6;
  }

  /** {@code block6} under the name the invoice editor reads. */
  public AmountInputBinding getShippingCostDetails() {
    return block6;
  }

  /** {@code headerBlock} under the name the invoice editor reads. */
  public SearchBarBinding2 getShippingSection() {
    return headerBlock;
  }

  /**
   * Looks up a view that the invoice editor reaches through this binding. A missing view fails
   * with the same error as the lookups above.
   */
  private static <T extends View> T requireView(View rootView, int id) {
      T view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
          String missingId = rootView.getResources().getResourceName(id);
          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
      return view;
  }
}
