// Stand-in for joanzapata's com.joanzapata.pdfview.PDFView (a PDF renderer, not served): a plain view.
package com.joanzapata.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PDFView extends View {

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
