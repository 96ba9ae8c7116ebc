/*
 * Provides 2D geometry helpers for touch or pointer coordinates. The static angleBetweenPoints
 * needs no instance. The other methods are reached through a single lazily created instance, and
 * they compute a 0-360 angle, a signed angle chosen by quadrant, a point distance, a point offset
 * along an angle, and a printed reflection point. Several of them also write intermediate values
 * to standard output.
 */
package com.dalnevo.musicnotelibrary;

import android.graphics.PointF;

/**
 * 计算角度工具类
 */
public class GeometryUtils {

    /**
     * 计算两个向量之间的角度
     *
     * @param joinX  连接点坐标X
     * @param joinY  连接点坐标Y
     * @param pointX 计算点坐标X
     * @param pointY 计算点坐标Y
     * @param centerX 中心点坐标X
     * @param centerY 中心点坐标Y
     * @return 角度值
     */
    public static double angleBetweenPoints(double joinX, double joinY,
                                            double pointX, double pointY,
                                            double centerX, double centerY) {
        // Each atan2 gives that vector's direction from the center, and the result is their
        // difference, so it can fall anywhere in (-360, 360) degrees. For example, join (1,0) and
        // point (0,1) around the origin give 0 - π/2, which is -90.
        double radians = Math.atan2(joinY - centerY, joinX - centerX) -
                Math.atan2(pointY - centerY, pointX - centerX);
        return Math.toDegrees(radians);
    }


    private static GeometryUtils instance;

    /**
     * The instance is created on first call. The second null check inside the class lock stops a
     * thread that waited on the lock from creating a second instance.
     */
    public static GeometryUtils getInstance() {
        if (instance == null) {
            synchronized (GeometryUtils.class) {
                if (instance == null) {
                    instance = new GeometryUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 获取2个点之间的角度,范围0-360
     * @param x1 鼠标按下去点的x
     * @param y1 鼠标按下去点的y
     * @param x2 鼠标点击了的x
     * @param y2 鼠标点击了的y
     * @return 返回角度
     */
    public double getAngle(double x1, double y1, double x2, double y2) {
        double angle;
        //计算2个点之间的x的距离。
        double d_value_x = x2 - x1;
        //计算2个点之间的y的距离。
        double d_value_y = y2 - y1;
        // atan2 returns (-180, 180] degrees, and negatives are shifted into [0, 360). For example,
        // (0,0) to (0,-1) gives -90, which becomes 270.
        angle=Math.atan2(d_value_y,d_value_x)*180/Math.PI;
        if(angle<0){
            angle += 360;
        }
        return angle;
    }

    /**
     * @param x1 鼠标按下去点的x
     * @param y1 鼠标按下去点的y
     * @param x2 鼠标点击了的x
     * @param y2 鼠标点击了的y
     * @return 按象限换算后的角度值
     */
    public double getQuadrantAngle(double x1, double y1, double x2, double y2) {
        // The absolute ratio keeps this a 0-90 degree magnitude, and the branches below supply the
        // sign and offset.
        double tan = Math.atan(Math.abs((y2 - y1) / (x2 - x1)))  * 180 / Math.PI;
        System.out.println("tan：" + tan);
        // Points with equal x or equal y match none of the strict tests and fall through to 180 -
        // tan. For example, (0,0) to (1,1) gives -45, and (0,0) to (-1,-1) gives 135.
        if (x2 > x1 && y2 > y1) {
            System.out.println("第一象限");
            return tan*-1;
        } else if (x2 > x1 && y2 < y1) {
            System.out.println("第二象限");
            return tan;
        } else if (x2 < x1 && y2 > y1) {
            System.out.println("第三象限");
            return tan -180;
        }
        System.out.println("第四象限");
        return 180-tan;
    }

    /* *
     * 开平方计算2点之间的距离
     *
     * @param pointF1
     * @param pointF2
     * @return
     */
    public float getDistance(PointF pointF1, PointF pointF2) {
        float x = pointF1.x;
        float y = pointF1.y;
        System.out.println("xxxxx:"+x+"yyyy:"+y);
        float xChaT = pointF1.x - pointF2.x;
        float yChaT = pointF1.y - pointF2.y;
        System.out.println("xCha:"+xChaT+"yCha:"+yChaT);
        // This is the Euclidean distance, so (0,0) and (3,4) give 5.
        float distance = (float) Math.sqrt(xChaT * xChaT + yChaT * yChaT);
        return distance;
    }

    /**
     * 根据点P1以及与X轴的偏量角度B，距离distance 求点P2
     */
    public PointF computeOffsetPoint(double x,double y,double angle,double distance){
        System.out.println("ssssssss=x1"+x+"=y1:"+y);
        PointF point=new PointF();
        // Converts degrees to radians.
        final double angle1=angle/360*2*Math.PI;
        double bc=Math.sin(angle1)*distance;
        double ac=Math.cos(angle1)*distance;
        System.out.println("Math.sin(angle):"+Math.sin(angle1));
        System.out.println("Math.sin(angle):"+Math.sinh(angle));
        System.out.println("Math.cos(angle):"+Math.cos(angle));
        System.out.println("AC="+ac+"=="+"BC"+bc+"==AB:"+distance);
        // x always moves right by the absolute cosine part, while y subtracts the sine part. For
        // example, (10,10) at 90 degrees with distance 5 gives (10,5), and at 180 degrees gives
        // (15,10).
        double x2=x+Math.abs(ac);
        double y2=y-bc;
        point.set((float) x2, (float) y2);
        System.out.println("ssssssss=bx"+x2+"=by:"+y2);
        double x3=x+Math.abs(ac);
        System.out.println("ssssssss=cx"+x3+"=cy:"+y);
        return point;
    }

    public void printReflection(float bx, float by, float dx, float dy) {
        float d14 = 14.0f;

        // x mirrors dx about bx, and y mirrors dy about by with an extra 14 added. For example,
        // b=(10,10) and d=(4,4) give (16,30).
        float x4 = bx + bx - dx;
        float y4 = by + (d14 + by) - dy;

        System.out.println("x4:"+x4+"===y4:"+y4);
    }
}
