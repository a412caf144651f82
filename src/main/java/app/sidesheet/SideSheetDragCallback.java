/*
 * Computes edge-dependent positions and decisions for a SideSheetBehavior, each method switching
 * on mode and reading the behavior's fields k, l, m, n and o. Several methods build on F and G, so
 * changing one bound shifts the midpoint test in T and the fraction from k.
 */
package app.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

/** Edge handling for a side sheet: mode 0 attaches the sheet to the left edge, any other mode to the right edge. */
public final class SideSheetDragCallback extends f.a_2 {
    public final int mode;
    public final SideSheetBehavior sheetBehavior;

    public SideSheetDragCallback(SideSheetBehavior this$0, int mode) {
        super(0);
        this.mode = mode;
        this.sheetBehavior = this$0;
    }

    /**
     * Mode 0 gives n plus o, and mode 1 gives m minus l minus o, floored at 0 in both. With m
     * 1080, l 300 and o 16, mode 1 returns 764.
     */
    @Override
    public final int F() {
        switch (this.mode) {
            case 0:
                SideSheetBehavior sideSheetBehavior = this.sheetBehavior;
                return Math.max(0, sideSheetBehavior.n + sideSheetBehavior.o);
            default:
                SideSheetBehavior sideSheetBehavior2 = this.sheetBehavior;
                return Math.max(0, (sideSheetBehavior2.m - sideSheetBehavior2.l) - sideSheetBehavior2.o);
        }
    }

    /**
     * Mode 0 gives the negative of l plus o, so with l 300 and o 16 it is -316; mode 1 gives m.
     */
    @Override
    public final int G() {
        switch (this.mode) {
            case 0:
                SideSheetBehavior sideSheetBehavior = this.sheetBehavior;
                return (-sideSheetBehavior.l) - sideSheetBehavior.o;
            default:
                return this.sheetBehavior.m;
        }
    }

    @Override
    public final int H() {
        switch (this.mode) {
            case 0:
                return this.sheetBehavior.o;
            default:
                return this.sheetBehavior.m;
        }
    }

    @Override
    public final int I() {
        switch (this.mode) {
            case 0:
                return -this.sheetBehavior.l;
            default:
                return F();
        }
    }

    /**
     * Extends the view's outer edge by o: its right edge in mode 0, its left edge in mode 1.
     */
    @Override
    public final int J(View view) {
        switch (this.mode) {
            case 0:
                return view.getRight() + this.sheetBehavior.o;
            default:
                return view.getLeft() - this.sheetBehavior.o;
        }
    }

    @Override
    public final int N(CoordinatorLayout layout) {
        switch (this.mode) {
            case 0:
                return layout.getLeft();
            default:
                return layout.getRight();
        }
    }

    @Override
    public final int O() {
        switch (this.mode) {
            case 0:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * A positive horizontal velocity counts in mode 0 and a negative one in mode 1; zero counts in
     * neither.
     */
    @Override
    public final boolean Q(float velocityX) {
        switch (this.mode) {
            case 0:
                return velocityX > 0.0f;
            default:
                return velocityX < 0.0f;
        }
    }

    /**
     * Mode 0 checks the right edge against half of F minus G. Mode 1 checks the left edge against
     * the midpoint of m and F, which is 922 for m 1080 and F 764.
     */
    @Override
    public final boolean T(View child) {
        switch (this.mode) {
            case 0:
                return child.getRight() < (F() - G()) / 2;
            default:
                return child.getLeft() > (this.sheetBehavior.m + F()) / 2;
        }
    }

    /**
     * Both modes return true only when horizontal speed exceeds vertical speed and also exceeds
     * 500.
     */
    @Override
    public final boolean U(float velocityX, float velocityY) {
        switch (this.mode) {
            case 0:
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    float speed = Math.abs(velocityX);
                    this.sheetBehavior.getClass();
                    if (speed > 500) {
                        return true;
                    }
                }
                return false;
            default:
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    float speed2 = Math.abs(velocityX);
                    this.sheetBehavior.getClass();
                    if (speed2 > 500) {
                        return true;
                    }
                }
                return false;
        }
    }

    @Override
    public final int j(ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (this.mode) {
            case 0:
                return marginLayoutParams.leftMargin;
            default:
                return marginLayoutParams.rightMargin;
        }
    }

    /**
     * Projects the edge by velocityX times k, from the left edge in mode 0 or the right edge in
     * mode 1, and reports whether the magnitude of that result exceeds 0.5.
     */
    @Override
    public final boolean j0(View child, float velocityX) {
        switch (this.mode) {
            case 0:
                float left = child.getLeft();
                SideSheetBehavior sideSheetBehavior = this.sheetBehavior;
                float offset = Math.abs((velocityX * sideSheetBehavior.k) + left);
                sideSheetBehavior.getClass();
                return offset > 0.5f;
            default:
                float right = child.getRight();
                SideSheetBehavior sideSheetBehavior2 = this.sheetBehavior;
                float offset2 = Math.abs((velocityX * sideSheetBehavior2.k) + right);
                sideSheetBehavior2.getClass();
                return offset2 > 0.5f;
        }
    }

    /**
     * Maps a left position to a fraction: in mode 0, G gives 0 and F gives 1; in mode 1, m gives 0
     * and F gives 1. With m 1080 and F 764, left 922 yields 0.5. Equal bounds divide by zero.
     */
    @Override
    public final float k(int left) {
        switch (this.mode) {
            case 0:
                float hidden = G();
                return (left - hidden) / (F() - hidden);
            default:
                SideSheetBehavior sideSheetBehavior = this.sheetBehavior;
                float m = sideSheetBehavior.m;
                return (m - left) / (m - F());
        }
    }

    /**
     * Margins are written only when margin is at most m. Mode 1 stores the distance from m, so m
     * 1080 and margin 900 give a right margin of 180, while mode 0 stores left as given.
     */
    @Override
    public final void q0(ViewGroup.MarginLayoutParams marginLayoutParams, int margin, int left) {
        switch (this.mode) {
            case 0:
                if (margin <= this.sheetBehavior.m) {
                    marginLayoutParams.leftMargin = left;
                }
                break;
            default:
                int i = this.sheetBehavior.m;
                if (margin <= i) {
                    marginLayoutParams.rightMargin = i - margin;
                }
                break;
        }
    }
}
