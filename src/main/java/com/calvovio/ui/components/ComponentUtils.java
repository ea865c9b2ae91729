/*
 * Turns strings made of main text, "%%", then semicolon-separated tags into styled text, where
 * each tag shows as bold white small text on the style's PrimaryColor background;
 * RoundedBackgroundSpan draws such text inside a rounded box. It also adds built views to a
 * PlexiceContainer: addComponentsToPanel styles each non-null view through its
 * ComponentStyleMapper, adds it, and then lets DependantQuestionHelper hide it if needed. The
 * other helpers show or hide a view, convert dp to pixels, and collect check boxes and radio
 * buttons from a Panel.
 */
package com.calvovio.ui.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LineHeightSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;
import android.text.style.UpdateAppearance;
import android.view.View;
import android.widget.RadioGroup;

import com.calvovio.data.AppData;
import com.calvovio.entity.PlexiceObject;
import com.calvovio.flow.models.InnerComponentModel;
import com.calvovio.question.DependantQuestionHelper;
import com.calvovio.ui.baseform.FormDataHelper;
import com.calvovio.ui.style.ComponentStyleMapper;
import com.calvovio.ui.style.StyleHelpers;
import com.calvovio.ui.style.StyleInitializer;
import com.calvovio.ui.style.componentstyles.ComponentStyle;

import java.util.ArrayList;
import java.util.Map;

public class ComponentUtils {

    /**
     * Marks where tags begin; only its first occurrence splits the text from the tags.
     */
    public static final String TAG_SEPARATOR = "%%";

    /**
     * Gives the text before the first separator, a line break, then the styled tags. For
     * "Name%%A;B" that is "Name", a break, then the chips for "A" and "B". Text without the
     * separator is wrapped unchanged.
     */
    public static SpannableStringBuilder getSpannableStringBuilderForTags(String originalText, Context context) {
        SpannableStringBuilder verticalFlowSsb;
        if (originalText.contains(TAG_SEPARATOR)) {
            String text = getTextWithoutTags(originalText);
            // Create a SpannableStringBuilder object
            verticalFlowSsb = new SpannableStringBuilder();
            // Add first part of text to the SpannableStringBuilder
            verticalFlowSsb.append(new SpannableString(text));
            // Add new line to the SpannableStringBuilder
            verticalFlowSsb.append(Html.fromHtml("<br />"));
            // Add the tags to the SpannableStringBuilder
            SpannableStringBuilder tagTextOnly = getTagTextOnly(originalText, context);
            verticalFlowSsb.append(tagTextOnly);
            return verticalFlowSsb;
        } else {
            // If string does not contain tags, just pass it on
            verticalFlowSsb = new SpannableStringBuilder(originalText);
            return verticalFlowSsb;
        }
    }

    public static SpannableStringBuilder getTagTextOnly(String originalText, Context context) {
        if (!originalText.contains(TAG_SEPARATOR)) {
            return new SpannableStringBuilder(originalText);
        }

        SpannableStringBuilder returnSsb = new SpannableStringBuilder();
        // Two narrow no-break spaces on each side pad the tag, so the background color reaches
        // past its letters.
        String spacing = Character.toString('\u202F') + Character.toString('\u202F');

        int indexOfTagStart = originalText.indexOf(TAG_SEPARATOR);
        // Everything after the first separator is split on ";", so a second "%%" stays inside a
        // tag. Trailing empty tags are dropped by split, but "Name%%" still gives one empty tag,
        // shown as four padding spaces.
        String tagStr = originalText.substring(indexOfTagStart + TAG_SEPARATOR.length());
        String[] tags = tagStr.split(";");

        // Set each tag individually
        for (String tag : tags) {
            // The spans cover only the padded tag and not the trailing plain space that parts one
            // tag from the next; for "A" they run from 0 to 5.
            tag = spacing + tag + spacing;
            int tagLength = tag.length();
            SpannableString ss = new SpannableString(tag + " ");
            // Text color
            ss.setSpan(new ForegroundColorSpan(Color.WHITE), 0, tagLength, 0);
            // Make it bold
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, tagLength, 0);
            boolean isTablet = StyleHelpers.isTablet(context.getApplicationContext());
            // 11 dp on tablets and 10 dp otherwise, turned into pixels.
            int textSizePx = isTablet ? ComponentUtils.dpToPx(11) : ComponentUtils.dpToPx(10);
            ss.setSpan(new AbsoluteSizeSpan(textSizePx), 0, tagLength, 0);
            // Background color
            StyleInitializer styleInitializer = StyleInitializer.getInstance(context);
            // Color.parseColor throws if the styles have no usable PrimaryColor string.
            ss.setSpan(
                    new BackgroundColorSpan(Color.parseColor(styleInitializer.getStyles().get("PrimaryColor"))),
                    0,
                    tagLength,
                    0);

            returnSsb.append(ss);
        }

        return returnSsb;
    }

    /**
     * Multiplies by the system display density and truncates; with density 2.75, 10 dp gives 27.5,
     * returned as 27.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Draws its text as white letters in a rounded PrimaryColor box whose width equals the
     * measured text width, since getSize adds no padding.
     */
    public static class RoundedBackgroundSpan extends ReplacementSpan implements LineHeightSpan, UpdateAppearance {
        private static int CORNER_RADIUS = 8;
        private int backgroundColor = 0;
        private int textColor = 0;
        private final int lineHeight;
        boolean isTablet;

        public RoundedBackgroundSpan(Context context) {
            super();
            isTablet = StyleHelpers.isTablet(context.getApplicationContext());
            // Extra room added below each line by chooseHeight: 2 dp on tablets, 4 dp otherwise.
            lineHeight = isTablet ? dpToPx(2) : dpToPx(4);
            StyleInitializer styleInitializer = StyleInitializer.getInstance(context);
            backgroundColor = Color.parseColor(styleInitializer.getStyles().get("PrimaryColor"));
            textColor = Color.WHITE;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            // Box and text positions scale with the paint's text size. The box starts at the
            // baseline y and is 1.6 times the text size tall, and the text baseline sits 1.15
            // times the size below y; with size 20 that is a 32 px box with text drawn at y + 23.
            float textXxxHeight = paint.getTextSize();
            float textWidth = x + measureText(paint, text, start, end);
            float roundedRectHeight = textXxxHeight * 1.6f;
            float roundedRectTopOffset = textXxxHeight * 1.15f;
            RectF rect = new RectF(x, y, textWidth, y + roundedRectHeight);
            paint.setColor(backgroundColor);
            canvas.drawRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, paint);
            paint.setColor(textColor);
            canvas.drawText(text, start, end, x, y + roundedRectTopOffset, paint);
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Width in whole pixels, rounded; fm is not touched here, so the extra line height
            // comes from chooseHeight.
            return Math.round(paint.measureText(text, start, end));
        }

        private float measureText(Paint paint, CharSequence text, int start, int end) {
            return paint.measureText(text, start, end);
        }

        @Override
        public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fm) {
            // Extends bottom and descent by lineHeight, so the box drawn below the baseline has
            // room before the next line.
            fm.bottom += lineHeight;
            fm.descent += lineHeight;
        }
    }

    /**
     * Returns the part before the first separator, or the input unchanged when there is none;
     * "Name%%A" gives "Name".
     */
    public static String getTextWithoutTags(String originalText) {
        // Split text if it contains TAG_SEPARATOR, show only string without tags
        if (originalText.contains(TAG_SEPARATOR)) {
            int indexOfTagStart = originalText.indexOf(TAG_SEPARATOR);
            originalText = originalText.substring(0, indexOfTagStart);
        }
        return originalText;
    }

    /**
     * Visibility and enabled state change together: a shown view also takes input, while a hidden
     * one takes no space (GONE) and is disabled.
     */
    public static void showScreenComponent(View v) {
        v.setVisibility(View.VISIBLE);
        v.setEnabled(true);
    }

    public static void hideScreenComponent(View v) {
        v.setVisibility(View.GONE);
        v.setEnabled(false);
    }

    private static void styleComponent(View newPanel, ComponentStyleMapper styleMapper, Map<String, String> attrs, Context context) {
        try {
            // The lookup key is the runtime class's toString, of the form "class " plus the full
            // class name. Views with no style stay as they are; any failure goes to
            // FormDataHelper.setError and is not thrown.
            ComponentStyle compStyle = styleMapper.getComponentStyle(newPanel.getClass().toString());
            if (compStyle != null)
                compStyle.applyTo(newPanel, attrs, context);
        } catch (Exception ex) {
            FormDataHelper.setError(ex, "Style Component");
        }
    }

    private static void styleAndAddComponentToPanel(View newPanel, PlexiceContainer container, ComponentStyleMapper styleMapper, Map<String, String> attrs, Context context) {
        styleComponent(newPanel, styleMapper, attrs, context);
        // The index is read now, before the posted add runs, so the html reader lands at the
        // position the container had at this call. It is added on the UI thread through
        // mainActivity, and not at all when mainActivity is null; other views are added at once
        // through addChild.
        final int id = container.getChildCount();
        if (newPanel instanceof PlexiceHtmlReader) {
            if (AppData.getInstance().mainActivity != null) {
                AppData.getInstance().mainActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        container.Controls.add(newPanel);
                        container.addView(newPanel, id);
                    }
                });

            }
        } else {
            container.addChild(newPanel);
        }
    }

    public static InnerComponentModel getChildComponentsFromPanel(View newPanel) {
        InnerComponentModel innerComponentModel = new InnerComponentModel();
        // Only a Panel is searched, and only its Controls list, not nested layouts; any other view
        // gives the model as constructed.
        if (newPanel instanceof Panel) {
            for (View view : ((Panel) newPanel).Controls) {
                if (view instanceof PlexiceCheckBox) {
                    innerComponentModel.mCheckBoxes.add((PlexiceCheckBox) view);
                }
                if (view instanceof RadioGroup) {
                    RadioGroup radioGroup = (RadioGroup) view;
                    for (int i = 0; i < radioGroup.getChildCount(); i++) {
                        // Each child of a RadioGroup must be a PlexiceRadioButton, or the cast
                        // throws ClassCastException.
                        PlexiceRadioButton plexiceRadioButton = (PlexiceRadioButton) radioGroup.getChildAt(i);
                        innerComponentModel.mRadioButtons.add(plexiceRadioButton);
                    }
                }
            }
        }
        return innerComponentModel;
    }

    public static void addComponentsToPanel(PlexiceObject dr, PlexiceContainer container,
                                            ComponentStyleMapper styleMapper, Map<String, String> attrs,
                                            ArrayList<View> viewObjects, Context context) {
        // Null entries are skipped; the rest are added in list order, each passed to
        // DependantQuestionHelper right after it is added.
        for (int i = 0; i < viewObjects.size(); i++) {
            if (viewObjects.get(i) != null) {
                styleAndAddComponentToPanel(viewObjects.get(i), container, styleMapper, attrs, context);
                DependantQuestionHelper.hideComponentForDependantQuestion(dr, viewObjects.get(i));
            }
        }
    }
}
