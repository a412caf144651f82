package app.di;

import com.selrelio.caxjmeiqu.MainActivity;

import T2.Supplier;

import U2.LambdaBase;

public final class ActivityAccessor extends LambdaBase implements Supplier {
    public final int kind;
    public final MainActivity activity;

    public ActivityAccessor(final MainActivity activity, final int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Kind 0 yields activity.d() and any other kind yields activity.a(). Both are read each
        // time invoke runs.
        switch (this.kind) {
            case 0:
                return this.activity.d();
            default:
                return this.activity.a();
        }
    }
}
