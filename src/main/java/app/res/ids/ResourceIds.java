/*
 * Holds two kinds of static data: small int constants that name zero-based positions, and int
 * arrays of large resource id numbers that those positions index into. A reader pairs an array
 * with an index constant and takes array[index]; nothing in the class ties a constant to a
 * particular array, so the caller makes that pairing. The class is abstract and has only static
 * final members, so it is reached through its name and carries no per-object state. The int
 * constants are compile-time constants that the Java compiler copies into each class reading them,
 * so a changed value reaches only code compiled again against it. The arrays are built once, when
 * the class is initialized, and every reader shares the same array objects.
 */
package app.res.ids;

/**
 * Styleable attribute id arrays and the attribute indexes used with them.
 */
public abstract class ResourceIds {

	/**
	 * Index constants begin here and run to ID_z9. Each is a zero-based slot, so a value n names
	 * the (n+1)th entry and is in range only for an array of at least n+1 entries; a larger array
	 * index throws ArrayIndexOutOfBoundsException at the read, not here. Values repeat freely:
	 * ID_A1, ID_C6, ID_D2, ID_E1 and ID_E4 all hold 0. Two constants with equal values are
	 * therefore not interchangeable unless both index the same array.
	 */
	public static final int ID_A0 = 19;
	/**
	 * ID_A1 and ID_A2 hold 0 and 1, the first two slots of whatever array they are used with.
	 * Because they are constant expressions, these and every other int here may appear as switch
	 * case labels, where duplicate values such as the many zeros would clash if used in one
	 * switch.
	 */
	public static final int ID_A1 = 0;
	public static final int ID_A2 = 1;
	public static final int ID_A3 = 13;
	public static final int ID_A4 = 9;
	public static final int ID_A5 = 5;
	public static final int ID_A6 = 6;
	public static final int ID_A7 = 3;
	public static final int ID_A8 = 11;
	/**
	 * ID_A9 through ID_G9 climb by one from 65 to 71, and 71 is the largest index in the class. A
	 * value of 71 needs at least 72 entries. IDS_o8 has exactly 72, so 71 is its last slot and 65
	 * is its seventh from the end; smaller arrays such as IDS_J0 (42 entries) would throw on any
	 * of these seven.
	 */
	public static final int ID_A9 = 65;
	public static final int ID_B0 = 20;
	public static final int ID_B1 = 1;
	public static final int ID_B3 = 14;
	public static final int ID_B4 = 10;
	public static final int ID_B5 = 6;
	public static final int ID_B7 = 4;
	public static final int ID_B8 = 12;
	public static final int ID_B9 = 66;
	/**
	 * ID_C0 (21) and ID_D0 (23) are single positions past 20, so an array shorter than 24 entries
	 * cannot take ID_D0; the check happens only when the array is read.
	 */
	public static final int ID_C0 = 21;
	public static final int ID_C1 = 2;
	public static final int ID_C3 = 15;
	public static final int ID_C5 = 7;
	public static final int ID_C6 = 0;
	public static final int ID_C7 = 5;
	public static final int ID_C8 = 13;
	public static final int ID_C9 = 67;
	public static final int ID_D0 = 23;
	public static final int ID_D2 = 0;
	public static final int ID_D3 = 16;
	public static final int ID_D5 = 8;
	public static final int ID_D6 = 2;
	public static final int ID_D7 = 6;
	public static final int ID_D8 = 14;
	public static final int ID_D9 = 68;
	/**
	 * ID_E1, ID_E4 and ID_G all hold 0 while ID_E3 holds 19, showing that names sharing a letter
	 * need not share a range; read the value, not the pattern of the name.
	 */
	public static final int ID_E1 = 0;
	public static final int ID_E3 = 19;
	public static final int ID_E4 = 0;
	public static final int ID_E5 = 9;
	public static final int ID_E6 = 3;
	public static final int ID_E7 = 7;
	public static final int ID_E8 = 15;
	public static final int ID_E9 = 69;
	public static final int ID_F1 = 1;
	public static final int ID_F3 = 20;
	public static final int ID_F4 = 1;
	public static final int ID_F5 = 10;
	public static final int ID_F6 = 4;
	public static final int ID_F7 = 8;
	public static final int ID_F8 = 16;
	public static final int ID_F9 = 70;
	/**
	 * From ID_G (0) to ID_R (11) the one-letter suffixes count up by one in alphabetical order, so
	 * ID_K is 4 and addresses the fifth entry. ID_T restarts at 1 and ID_T through ID_Z run 1 to
	 * 7, so ID_H and ID_T both hold 1 and ID_Y and ID_M both hold 6.
	 */
	public static final int ID_G = 0;
	public static final int ID_G3 = 21;
	public static final int ID_G4 = 2;
	public static final int ID_G5 = 11;
	public static final int ID_G6 = 5;
	public static final int ID_G7 = 9;
	public static final int ID_G8 = 17;
	public static final int ID_G9 = 71;
	public static final int ID_H = 1;
	public static final int ID_H0 = 3;
	/**
	 * ID_H1 starts a separate run at 0; after ID_L1 restarts it at 0, ID_L1 through ID_Z1 climb
	 * one per letter to 14 (ID_Q1 is 5, ID_W1 is 11).
	 */
	public static final int ID_H1 = 0;
	public static final int ID_H4 = 3;
	public static final int ID_H5 = 12;
	public static final int ID_H6 = 6;
	public static final int ID_H7 = 10;
	public static final int ID_H8 = 18;
	public static final int ID_I = 2;
	public static final int ID_I1 = 1;
	public static final int ID_I2 = 0;
	public static final int ID_I3 = 0;
	public static final int ID_I4 = 4;
	public static final int ID_I5 = 13;
	public static final int ID_I6 = 7;
	public static final int ID_I7 = 11;
	public static final int ID_I8 = 19;
	/**
	 * ID_I9, ID_J9 and ID_K9 hold 0, 1 and 2, and a second run from ID_N9 (0) to ID_U9 (7) climbs
	 * one per letter. These small values sit next to ID_A9..ID_G9 (65..71) in name order only; in
	 * value they are far apart.
	 */
	public static final int ID_I9 = 0;
	public static final int ID_J = 3;
	public static final int ID_J1 = 2;
	public static final int ID_J2 = 1;
	public static final int ID_J3 = 1;
	public static final int ID_J6 = 8;
	public static final int ID_J7 = 12;
	public static final int ID_J8 = 20;
	public static final int ID_J9 = 1;
	public static final int ID_K = 4;
	public static final int ID_K0 = 0;
	public static final int ID_K2 = 2;
	public static final int ID_K3 = 2;
	public static final int ID_K4 = 0;
	public static final int ID_K6 = 9;
	public static final int ID_K7 = 13;
	public static final int ID_K8 = 21;
	public static final int ID_K9 = 2;
	public static final int ID_L = 5;
	public static final int ID_L0 = 1;
	public static final int ID_L1 = 0;
	public static final int ID_L3 = 3;
	public static final int ID_L4 = 1;
	public static final int ID_L6 = 10;
	public static final int ID_L7 = 14;
	public static final int ID_L8 = 22;
	public static final int ID_M = 6;
	public static final int ID_M0 = 3;
	public static final int ID_M1 = 1;
	public static final int ID_M6 = 11;
	public static final int ID_M7 = 15;
	public static final int ID_M8 = 23;
	public static final int ID_N = 7;
	public static final int ID_N0 = 4;
	public static final int ID_N1 = 2;
	public static final int ID_N3 = 1;
	public static final int ID_N4 = 0;
	public static final int ID_N6 = 12;
	public static final int ID_N7 = 16;
	public static final int ID_N8 = 24;
	/**
	 * ID_N9 restarts at 0, so ID_N9 and ID_I9 both address the first slot of their arrays.
	 */
	public static final int ID_N9 = 0;
	public static final int ID_O = 8;
	public static final int ID_O0 = 5;
	public static final int ID_O1 = 3;
	public static final int ID_O3 = 2;
	public static final int ID_O4 = 1;
	public static final int ID_O6 = 13;
	public static final int ID_O7 = 17;
	public static final int ID_O8 = 25;
	public static final int ID_O9 = 1;
	public static final int ID_P = 9;
	public static final int ID_P0 = 6;
	public static final int ID_P1 = 4;
	public static final int ID_P3 = 3;
	public static final int ID_P6 = 14;
	public static final int ID_P7 = 18;
	public static final int ID_P8 = 26;
	public static final int ID_P9 = 2;
	public static final int ID_Q = 10;
	public static final int ID_Q0 = 7;
	public static final int ID_Q1 = 5;
	public static final int ID_Q3 = 4;
	public static final int ID_Q6 = 15;
	public static final int ID_Q7 = 19;
	public static final int ID_Q8 = 27;
	public static final int ID_Q9 = 3;
	public static final int ID_R = 11;
	public static final int ID_R0 = 8;
	public static final int ID_R1 = 6;
	public static final int ID_R3 = 6;
	public static final int ID_R4 = 0;
	/**
	 * ID_R4, ID_R5 and ID_N4 are all 0; any of them read against a one-entry array such as IDS_b
	 * or IDS_aa yields that single id, while against an empty array such as IDS_d they throw.
	 */
	public static final int ID_R5 = 0;
	public static final int ID_R6 = 16;
	public static final int ID_R7 = 20;
	public static final int ID_R8 = 28;
	public static final int ID_R9 = 4;
	public static final int ID_S0 = 9;
	public static final int ID_S1 = 7;
	public static final int ID_S3 = 7;
	public static final int ID_S4 = 1;
	public static final int ID_S6 = 17;
	public static final int ID_S7 = 21;
	public static final int ID_S8 = 29;
	public static final int ID_S9 = 5;
	/**
	 * ID_T holds 1, the same as ID_H and ID_A2, so a rename of one of these must not assume the
	 * others follow.
	 */
	public static final int ID_T = 1;
	public static final int ID_T0 = 10;
	public static final int ID_T1 = 8;
	public static final int ID_T3 = 8;
	public static final int ID_T4 = 2;
	public static final int ID_T6 = 18;
	public static final int ID_T7 = 22;
	public static final int ID_T8 = 30;
	public static final int ID_T9 = 6;
	public static final int ID_U = 2;
	public static final int ID_U0 = 11;
	public static final int ID_U1 = 9;
	public static final int ID_U3 = 9;
	public static final int ID_U6 = 19;
	public static final int ID_U7 = 23;
	public static final int ID_U8 = 31;
	public static final int ID_U9 = 7;
	public static final int ID_V = 3;
	public static final int ID_V0 = 12;
	public static final int ID_V1 = 10;
	public static final int ID_V4 = 0;
	public static final int ID_V6 = 20;
	public static final int ID_V7 = 24;
	public static final int ID_V8 = 32;
	public static final int ID_W = 4;
	public static final int ID_W0 = 13;
	public static final int ID_W1 = 11;
	public static final int ID_W3 = 0;
	public static final int ID_W4 = 1;
	public static final int ID_W6 = 21;
	public static final int ID_W7 = 25;
	public static final int ID_W8 = 33;
	public static final int ID_X = 5;
	public static final int ID_X0 = 14;
	public static final int ID_X1 = 12;
	public static final int ID_X3 = 1;
	public static final int ID_X4 = 2;
	public static final int ID_X5 = 0;
	public static final int ID_X6 = 22;
	public static final int ID_X7 = 26;
	public static final int ID_X8 = 34;
	public static final int ID_Y = 6;
	public static final int ID_Y0 = 15;
	public static final int ID_Y1 = 13;
	public static final int ID_Y3 = 2;
	/**
	 * ID_Y8 (35) and ID_Z8 (36) end a run of eight-suffixed indexes that climbs one per letter
	 * from ID_H8 (18); ID_a9 then picks up at 37.
	 */
	public static final int ID_Y8 = 35;
	public static final int ID_Z = 7;
	public static final int ID_Z0 = 16;
	public static final int ID_Z1 = 14;
	public static final int ID_Z3 = 3;
	public static final int ID_Z7 = 0;
	public static final int ID_Z8 = 36;
	/**
	 * ID_a0 holds 8 while ID_a1 holds 17 and ID_a9 holds 37, so lowercase names with the same
	 * first letter spread over very different ranges and over different arrays.
	 */
	public static final int ID_a0 = 8;
	/**
	 * ID_a1 through ID_x1 climb by one per letter, from 17 up to 41, with ID_u1 at 37 and ID_v1 at
	 * 39. The top value, 41 in ID_x1, is in range only for arrays of 42 or more entries; IDS_J0
	 * has exactly 42, so 41 is its last slot.
	 */
	public static final int ID_a1 = 17;
	public static final int ID_a2 = 15;
	public static final int ID_a3 = 0;
	public static final int ID_a4 = 4;
	public static final int ID_a5 = 0;
	public static final int ID_a7 = 0;
	public static final int ID_a8 = 1;
	/**
	 * ID_a9 (37) starts a run that climbs one per letter up to ID_w9 (59); ID_x9 resumes at 62.
	 * Like every index here, each needs an array longer than its own value.
	 */
	public static final int ID_a9 = 37;
	public static final int ID_b1 = 18;
	public static final int ID_b2 = 16;
	public static final int ID_b3 = 1;
	public static final int ID_b4 = 5;
	public static final int ID_b5 = 1;
	public static final int ID_b6 = 0;
	public static final int ID_b7 = 1;
	public static final int ID_b8 = 2;
	public static final int ID_b9 = 38;
	public static final int ID_c1 = 19;
	public static final int ID_c2 = 17;
	public static final int ID_c4 = 6;
	public static final int ID_c5 = 2;
	public static final int ID_c6 = 1;
	public static final int ID_c7 = 2;
	public static final int ID_c8 = 3;
	public static final int ID_c9 = 39;
	/**
	 * ID_d0, ID_h0 and ID_d0's neighbours ID_e0 (1) and ID_f0 (2) stay in low single digits, so
	 * they fit even the short arrays such as IDS_h or IDS_t2.
	 */
	public static final int ID_d0 = 0;
	public static final int ID_d1 = 20;
	public static final int ID_d2 = 18;
	public static final int ID_d4 = 7;
	public static final int ID_d5 = 3;
	public static final int ID_d6 = 2;
	public static final int ID_d7 = 3;
	public static final int ID_d8 = 4;
	public static final int ID_d9 = 40;
	public static final int ID_e0 = 1;
	public static final int ID_e1 = 21;
	public static final int ID_e2 = 19;
	public static final int ID_e4 = 8;
	public static final int ID_e5 = 4;
	public static final int ID_e6 = 3;
	public static final int ID_e7 = 4;
	public static final int ID_e8 = 5;
	public static final int ID_e9 = 41;
	public static final int ID_f0 = 2;
	public static final int ID_f1 = 22;
	public static final int ID_f2 = 20;
	public static final int ID_f4 = 9;
	public static final int ID_f6 = 4;
	public static final int ID_f7 = 5;
	public static final int ID_f8 = 6;
	public static final int ID_f9 = 42;
	public static final int ID_g1 = 23;
	public static final int ID_g2 = 21;
	public static final int ID_g3 = 0;
	public static final int ID_g6 = 5;
	public static final int ID_g7 = 6;
	public static final int ID_g8 = 7;
	public static final int ID_g9 = 43;
	public static final int ID_h0 = 0;
	public static final int ID_h1 = 24;
	public static final int ID_h2 = 22;
	public static final int ID_h3 = 1;
	public static final int ID_h4 = 0;
	public static final int ID_h6 = 6;
	public static final int ID_h7 = 7;
	public static final int ID_h8 = 8;
	public static final int ID_h9 = 44;
	public static final int ID_i0 = 1;
	public static final int ID_i1 = 25;
	public static final int ID_i2 = 23;
	public static final int ID_i3 = 2;
	public static final int ID_i4 = 1;
	public static final int ID_i6 = 7;
	public static final int ID_i7 = 8;
	public static final int ID_i8 = 9;
	public static final int ID_i9 = 45;
	public static final int ID_j0 = 2;
	public static final int ID_j1 = 26;
	public static final int ID_j3 = 3;
	public static final int ID_j4 = 2;
	public static final int ID_j6 = 8;
	public static final int ID_j7 = 9;
	public static final int ID_j8 = 10;
	public static final int ID_j9 = 46;
	public static final int ID_k0 = 3;
	public static final int ID_k1 = 27;
	public static final int ID_k2 = 0;
	public static final int ID_k3 = 4;
	public static final int ID_k4 = 3;
	public static final int ID_k6 = 9;
	public static final int ID_k8 = 12;
	public static final int ID_k9 = 47;
	/**
	 * ID_l through ID_t run 0 to 8, one per letter, so ID_p is 4 and reads the fifth entry. ID_w,
	 * ID_x and ID_y restart at 0, 1 and 2.
	 */
	public static final int ID_l = 0;
	public static final int ID_l0 = 4;
	public static final int ID_l1 = 28;
	public static final int ID_l2 = 1;
	public static final int ID_l3 = 5;
	public static final int ID_l4 = 4;
	public static final int ID_l8 = 14;
	public static final int ID_l9 = 48;
	public static final int ID_m = 1;
	public static final int ID_m0 = 5;
	public static final int ID_m1 = 29;
	public static final int ID_m4 = 5;
	public static final int ID_m6 = 0;
	public static final int ID_m9 = 49;
	public static final int ID_n = 2;
	public static final int ID_n0 = 6;
	public static final int ID_n1 = 30;
	public static final int ID_n3 = 0;
	public static final int ID_n4 = 6;
	public static final int ID_n6 = 1;
	public static final int ID_n8 = 0;
	public static final int ID_n9 = 50;
	public static final int ID_o = 3;
	public static final int ID_o0 = 7;
	public static final int ID_o1 = 31;
	public static final int ID_o3 = 1;
	public static final int ID_o4 = 7;
	public static final int ID_o6 = 2;
	public static final int ID_o9 = 51;
	public static final int ID_p = 4;
	public static final int ID_p0 = 8;
	public static final int ID_p1 = 32;
	public static final int ID_p3 = 2;
	/**
	 * ID_p4 (11) and ID_q4 (12) jump above their neighbours, which sit between 0 and 9; an array
	 * must have at least 13 entries for ID_q4.
	 */
	public static final int ID_p4 = 11;
	public static final int ID_p5 = 0;
	public static final int ID_p6 = 3;
	public static final int ID_p8 = 0;
	public static final int ID_p9 = 52;
	public static final int ID_q = 5;
	public static final int ID_q0 = 9;
	public static final int ID_q1 = 33;
	public static final int ID_q3 = 3;
	public static final int ID_q4 = 12;
	public static final int ID_q5 = 1;
	public static final int ID_q6 = 4;
	public static final int ID_q8 = 1;
	public static final int ID_q9 = 53;
	public static final int ID_r = 6;
	public static final int ID_r0 = 10;
	public static final int ID_r1 = 34;
	public static final int ID_r3 = 4;
	public static final int ID_r5 = 2;
	public static final int ID_r6 = 5;
	public static final int ID_r7 = 0;
	public static final int ID_r8 = 2;
	public static final int ID_r9 = 54;
	public static final int ID_s = 7;
	public static final int ID_s0 = 11;
	public static final int ID_s1 = 35;
	public static final int ID_s3 = 5;
	public static final int ID_s4 = 0;
	public static final int ID_s5 = 3;
	public static final int ID_s6 = 6;
	public static final int ID_s8 = 3;
	public static final int ID_s9 = 55;
	public static final int ID_t = 8;
	public static final int ID_t0 = 12;
	public static final int ID_t1 = 36;
	public static final int ID_t3 = 6;
	public static final int ID_t4 = 1;
	public static final int ID_t5 = 4;
	public static final int ID_t6 = 9;
	public static final int ID_t7 = 0;
	public static final int ID_t8 = 4;
	public static final int ID_t9 = 56;
	public static final int ID_u0 = 13;
	public static final int ID_u1 = 37;
	public static final int ID_u3 = 7;
	public static final int ID_u4 = 2;
	public static final int ID_u6 = 10;
	public static final int ID_u7 = 1;
	public static final int ID_u8 = 5;
	public static final int ID_u9 = 57;
	public static final int ID_v0 = 14;
	/**
	 * ID_v1 holds 39, two above ID_u1 (37), so the one-per-letter step breaks here; code that
	 * computes an index from a neighbour's value plus one would land on 38, not on ID_v1.
	 */
	public static final int ID_v1 = 39;
	public static final int ID_v3 = 8;
	public static final int ID_v4 = 3;
	public static final int ID_v5 = 0;
	public static final int ID_v7 = 2;
	public static final int ID_v8 = 6;
	public static final int ID_v9 = 58;
	public static final int ID_w = 0;
	public static final int ID_w0 = 15;
	public static final int ID_w1 = 40;
	public static final int ID_w3 = 9;
	public static final int ID_w4 = 4;
	public static final int ID_w5 = 1;
	public static final int ID_w6 = 2;
	public static final int ID_w8 = 7;
	public static final int ID_w9 = 59;
	public static final int ID_x = 1;
	public static final int ID_x0 = 16;
	public static final int ID_x1 = 41;
	public static final int ID_x3 = 10;
	public static final int ID_x4 = 6;
	public static final int ID_x5 = 2;
	public static final int ID_x6 = 3;
	public static final int ID_x7 = 0;
	public static final int ID_x8 = 8;
	/**
	 * ID_x9 is 62, ID_y9 63 and ID_z9 64, leading straight into ID_A9 at 65, so this run continues
	 * without a gap into the A9..G9 block that ends at 71.
	 */
	public static final int ID_x9 = 62;
	public static final int ID_y = 2;
	public static final int ID_y0 = 17;
	public static final int ID_y3 = 11;
	public static final int ID_y4 = 7;
	public static final int ID_y5 = 3;
	public static final int ID_y6 = 4;
	public static final int ID_y7 = 1;
	public static final int ID_y8 = 9;
	public static final int ID_y9 = 63;
	public static final int ID_z0 = 18;
	public static final int ID_z2 = 0;
	public static final int ID_z3 = 12;
	public static final int ID_z4 = 8;
	public static final int ID_z5 = 4;
	public static final int ID_z6 = 5;
	public static final int ID_z7 = 2;
	public static final int ID_z8 = 10;
	public static final int ID_z9 = 64;
	/**
	 * Arrays begin here. Each field is final, which fixes only the reference: an element written
	 * through any of these names changes it for every reader, so the entries must be treated as
	 * read-only. An id's place in its array is what an index constant refers to, so inserting or
	 * removing an entry shifts every later slot and breaks any index past that point. In IDS_a the
	 * values rise from first to last; keeping that order means a new id goes in at its sorted
	 * place, which still shifts later indexes. The largest value in the class, 2130970083, is
	 * below Integer.MAX_VALUE (2147483647), so every entry is a positive int.
	 */
	public static final int[] IDS_a = {2130968675, 2130968682, 2130968683, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130968921, 2130968967, 2130968997, 2130968998, 2130969034, 2130969176, 2130969184, 2130969195, 2130969196, 2130969200, 2130969222, 2130969246, 2130969412, 2130969574, 2130969638, 2130969648, 2130969649, 2130969832, 2130969836, 2130969975, 2130969991};
	/**
	 * IDS_b holds one id, so only index 0 is valid; any index constant of 1 or more, such as
	 * ID_A2, throws when read against it.
	 */
	public static final int[] IDS_b = {16842931};
	public static final int[] IDS_c = {16843071};
	/**
	 * IDS_d has length 0: every index throws, and a loop over its length runs zero times, so code
	 * handed this array sees no ids at all rather than a null.
	 */
	public static final int[] IDS_d = {};
	/**
	 * IDS_e has six entries, valid indexes 0 to 5, and its values rise from 2130968675 to
	 * 2130969991. Its first two ids match the first two of IDS_a, so index 0 or 1 gives the same
	 * id from either array, but from index 2 on they differ (2130968846 here, 2130968683 there).
	 */
	public static final int[] IDS_e = {2130968675, 2130968682, 2130968846, 2130969176, 2130969836, 2130969991};
	public static final int[] IDS_f = {2130969068, 2130969228};
	public static final int[] IDS_g = {16842994, 2130968749, 2130968753, 2130969401, 2130969402, 2130969569, 2130969755, 2130969773};
	/**
	 * IDS_h and IDS_m7 list the same six ids in the same order, yet they are two separate arrays:
	 * == between them is false, Arrays.equals is true, and writing into one leaves the other as it
	 * was.
	 */
	public static final int[] IDS_h = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
	public static final int[] IDS_i = {16842960, 16843161};
	public static final int[] IDS_j = {16843161, 16843849, 16843850, 16843851};
	/**
	 * The id 2130969034 sits at index 3 here but at index 12 in IDS_a and index 2 in IDS_b0, so an
	 * index worked out for one array cannot be reused for another even when the wanted id is the
	 * same.
	 */
	public static final int[] IDS_k = {16842964, 16843919, 16844096, 2130969034, 2130969069, 2130969389, 2130969390, 2130969391, 2130969822};
	public static final int[] IDS_u = {2130969812, 2130969813, 2130969817, 2130969818};
	public static final int[] IDS_v = {2130969383, 2130969384, 2130969385};
	/**
	 * IDS_z is empty like IDS_d, but it is a different object, so IDS_z == IDS_d is false even
	 * though both have length 0.
	 */
	public static final int[] IDS_z = {};
	public static final int[] IDS_A = {16843033, 2130969797, 2130969971, 2130969972};
	public static final int[] IDS_B = {16843074, 2130969964, 2130969965, 2130969966};
	public static final int[] IDS_C = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
	public static final int[] IDS_D = {16842804, 2130968668, 2130968669, 2130968670, 2130968671, 2130968672, 2130969013, 2130969014, 2130969015, 2130969016, 2130969018, 2130969019, 2130969020, 2130969021, 2130969038, 2130969106, 2130969151, 2130969160, 2130969286, 2130969394, 2130969881, 2130969937};
	/**
	 * IDS_E is one of the longest arrays, with well over 72 entries, so even the largest index
	 * constant (71 in ID_G9) reaches only part of it; entries past that point can be read only
	 * through a computed index or a loop.
	 */
	public static final int[] IDS_E = {16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968616, 2130968621, 2130968622, 2130968623, 2130968624, 2130968664, 2130968718, 2130968739, 2130968740, 2130968741, 2130968742, 2130968743, 2130968755, 2130968756, 2130968786, 2130968797, 2130968859, 2130968860, 2130968861, 2130968863, 2130968864, 2130968865, 2130968866, 2130968885, 2130968887, 2130968898, 2130968931, 2130968994, 2130968995, 2130968996, 2130969003, 2130969008, 2130969025, 2130969027, 2130969030, 2130969032, 2130969033, 2130969195, 2130969214, 2130969397, 2130969398, 2130969399, 2130969400, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969605, 2130969606, 2130969607, 2130969637, 2130969639, 2130969665, 2130969667, 2130969668, 2130969669, 2130969711, 2130969716, 2130969717, 2130969718, 2130969784, 2130969785, 2130969844, 2130969904, 2130969906, 2130969907, 2130969908, 2130969910, 2130969911, 2130969912, 2130969913, 2130969925, 2130969926, 2130969994, 2130969995, 2130969997, 2130969998, 2130970057, 2130970071, 2130970072, 2130970073, 2130970074, 2130970075, 2130970076, 2130970077, 2130970078, 2130970079, 2130970080};
	public static final int[] IDS_F = {2130968676, 2130968686, 2130968687, 2130968689, 2130968691, 2130968692, 2130969197, 2130969198, 2130969492, 2130969583, 2130970055, 2130970056};
	public static final int[] IDS_S = {16843065, 2130969181, 2130969223, 2130969511, 2130969742, 2130969745, 2130970007, 2130970010, 2130970015};
	/**
	 * IDS_b0 has 17 entries, valid indexes 0 to 16, so indexes such as ID_a1 (17) or ID_A0 (19)
	 * run one or more past its end and throw.
	 */
	public static final int[] IDS_b0 = {2130968620, 2130968684, 2130969034, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969185, 2130969506, 2130969573, 2130969597, 2130969599, 2130969600, 2130969682};
	public static final int[] IDS_c0 = {16843072, 2130968904, 2130969239};
	public static final int[] IDS_g0 = {16843039, 16843040, 16843840, 2130968684, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968707, 2130968708, 2130968709, 2130968710, 2130969169, 2130969441, 2130969442, 2130969443, 2130969597, 2130969599, 2130969600, 2130969603, 2130969725, 2130969733, 2130969741};
	public static final int[] IDS_E0 = {2130968629};
	public static final int[] IDS_F0 = {2130969662, 2130969740};
	public static final int[] IDS_G0 = {16843071, 16843072, 2130968761, 2130968762, 2130968763, 2130968765, 2130968766, 2130968767, 2130968922, 2130968923, 2130968925, 2130968926, 2130968928};
	public static final int[] IDS_I0 = {16843016, 2130968783, 2130968784, 2130968785};
	/**
	 * IDS_J0 has 42 entries: seven smaller ids at indexes 0 to 6, then larger ones at 7 to 41. Its
	 * last slot, 41, equals ID_x1, so adding an entry anywhere before it moves that last id to 42.
	 */
	public static final int[] IDS_J0 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968789, 2130968790, 2130968794, 2130968795, 2130968798, 2130968799, 2130968800, 2130968802, 2130968803, 2130968804, 2130968805, 2130968806, 2130968807, 2130968808, 2130968813, 2130968814, 2130968815, 2130968817, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130969055, 2130969182, 2130969202, 2130969206, 2130969688, 2130969725, 2130969733, 2130969751, 2130969927, 2130969942};
	public static final int[] IDS_y1 = {2130968788, 2130968809, 2130968810, 2130968811, 2130969719, 2130969774, 2130969775};
	public static final int[] IDS_z1 = {2130969224, 2130969226, 2130969227};
	public static final int[] IDS_D1 = {2130968835, 2130968838};
	public static final int[] IDS_G1 = {2130968836, 2130969472, 2130969720};
	public static final int[] IDS_K1 = {2130968850, 2130968851, 2130968852, 2130968929, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969086, 2130969164, 2130969498, 2130969700, 2130969702, 2130969823, 2130969975, 2130969977, 2130969979, 2130969986, 2130969989, 2130969993};
	public static final int[] IDS_j2 = {2130969298, 2130969299};
	public static final int[] IDS_m2 = {16843173, 16843551, 16844359, 2130968630, 2130969280};
	public static final int[] IDS_n2 = {16843015, 2130968746, 2130968757, 2130968758};
	/**
	 * IDS_o2 and IDS_r2 (below) start alike, but IDS_r2 has two extra ids, 16843189 and 16843190,
	 * after 16843072. The id 16843551 therefore sits at index 13 here and at index 15 there, and
	 * every later shared id is offset by at least two.
	 */
	public static final int[] IDS_o2 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968637, 2130968640, 2130968696, 2130968697, 2130968698, 2130968781, 2130968910, 2130968911, 2130969012, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969172, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969350, 2130969351, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969366, 2130969388, 2130969563, 2130969564, 2130969613, 2130969620, 2130969630, 2130969657, 2130969658, 2130969659, 2130970018, 2130970020, 2130970022, 2130970062};
	public static final int[] IDS_p2 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968696, 2130968697, 2130968698, 2130968781, 2130968823, 2130968824, 2130968825, 2130968826, 2130968827, 2130968907, 2130968910, 2130968911, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969172, 2130969290, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969350, 2130969351, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969366, 2130969378, 2130969388};
	public static final int[] IDS_q2 = {2130968913, 2130969625};
	/**
	 * See IDS_o2 for the offset: from index 13 on, a slot number taken from IDS_o2 lands on a
	 * different id here, so the two arrays need their own index constants.
	 */
	public static final int[] IDS_r2 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968637, 2130968640, 2130968696, 2130968697, 2130968698, 2130968781, 2130968906, 2130968910, 2130968911, 2130968992, 2130969012, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969172, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969345, 2130969346, 2130969347, 2130969348, 2130969350, 2130969351, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969366, 2130969388, 2130969563, 2130969564, 2130969613, 2130969620, 2130969630, 2130969659, 2130970020, 2130970022};
	public static final int[] IDS_s2 = {2130969279, 2130969821};
	public static final int[] IDS_t2 = {16842931, 2130969294, 2130969295, 2130969297, 2130969349, 2130969364, 2130969365};
	public static final int[] IDS_u2 = {2130968662, 2130968959, 2130968960, 2130968961, 2130968962, 2130968964, 2130968966, 2130968968, 2130968969, 2130968970, 2130969508};
	public static final int[] IDS_v2 = {2130968658, 2130968659, 2130968693, 2130968858, 2130969017, 2130969168, 2130969783, 2130969949};
	public static final int[] IDS_w2 = {2130969034};
	public static final int[] IDS_x2 = {2130968849, 2130969034, 2130969079, 2130969080, 2130969182, 2130969751, 2130969765};
	public static final int[] IDS_y2 = {2130968699, 2130968700};
	public static final int[] IDS_B2 = {16842766, 2130968684, 2130968685, 2130968717, 2130969034, 2130969055, 2130969094, 2130969095, 2130969182, 2130969199, 2130969496, 2130969644, 2130969688, 2130969725, 2130969733, 2130969751, 2130970048};
	/**
	 * IDS_C2 holds the single id 2130968699, which is also index 0 of IDS_y2, so index 0 yields
	 * the same value from either array while index 1 is valid only in IDS_y2.
	 */
	public static final int[] IDS_C2 = {2130968699};
	public static final int[] IDS_E2 = {2130969258, 2130969395};
	public static final int[] IDS_F2 = {2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158};
	public static final int[] IDS_G2 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969150, 2130969159, 2130969160, 2130969161, 2130970027};
	public static final int[] IDS_H2 = {16843017, 16843264, 2130969166};
	/**
	 * IDS_L2 and IDS_M2 share 16842755 at index 0, but 16842961 is at index 2 here and index 1 in
	 * IDS_M2, because IDS_M2 lacks 16842960.
	 */
	public static final int[] IDS_L2 = {16842755, 16842960, 16842961};
	public static final int[] IDS_M2 = {16842755, 16842961};
	public static final int[] IDS_N2 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
	public static final int[] IDS_O2 = {16843173, 16844052};
	public static final int[] IDS_P2 = {2130968632, 2130968711, 2130968737, 2130968930, 2130968955, 2130969216, 2130969217, 2130969218, 2130969219, 2130969594, 2130969690, 2130969692, 2130969696, 2130970064};
	public static final int[] IDS_Q2 = {2130969441, 2130969442, 2130969443, 2130969597, 2130969599, 2130969600, 2130969603};
	public static final int[] IDS_R2 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968957, 2130969167, 2130969563, 2130969565, 2130970018, 2130970020, 2130970022};
	/**
	 * IDS_S2 and IDS_U2 both have 21 entries and agree on indexes 0 to 15. At index 16 they part:
	 * 2130970066 here, 2130970065 in IDS_U2, and from 17 to 20 IDS_U2 trails this array by one id.
	 * So an index below 16 gives the same id from either, and 16 to 20 do not.
	 */
	public static final int[] IDS_S2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968957, 2130969167, 2130969563, 2130969565, 2130970020, 2130970022, 2130970066, 2130970067, 2130970068, 2130970069, 2130970070};
	public static final int[] IDS_T2 = {2130968957, 2130969012, 2130969167, 2130969277, 2130969565, 2130969613, 2130969615, 2130969616, 2130969617, 2130969618, 2130969776, 2130970020};
	/**
	 * Same first 16 entries as IDS_S2; its tail starts one value lower, at 2130970065, and ends at
	 * 2130970069 instead of 2130970070.
	 */
	public static final int[] IDS_U2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968957, 2130969167, 2130969563, 2130969565, 2130970020, 2130970022, 2130970065, 2130970066, 2130970067, 2130970068, 2130970069};
	public static final int[] IDS_V2 = {2130969167, 2130969565, 2130969566, 2130969567, 2130969585, 2130969587, 2130969588, 2130970024, 2130970025, 2130970026, 2130970059, 2130970060, 2130970061};
	public static final int[] IDS_W2 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968696, 2130968697, 2130968698, 2130968781, 2130968910, 2130968911, 2130969172, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969350, 2130969351, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969366, 2130969388, 2130969493, 2130969501, 2130969510, 2130969515};
	public static final int[] IDS_X2 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968998, 2130969006, 2130969504, 2130969749};
	public static final int[] IDS_Y2 = {16842931, 16842996, 16842997, 16843137};
	public static final int[] IDS_Z2 = {2130969221, 2130969225};
	public static final int[] IDS_c3 = {16843436, 16843437};
	public static final int[] IDS_d3 = {2130968677, 2130968678, 2130968679, 2130968680};
	public static final int[] IDS_e3 = {2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449};
	public static final int[] IDS_f3 = {16843296, 16843916, 2130969769, 2130969770, 2130969771, 2130969772};
	public static final int[] IDS_m3 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968684, 2130968685, 2130968940, 2130969034, 2130969200, 2130969203, 2130969204, 2130969205, 2130969207, 2130969208, 2130969688, 2130969725, 2130969733, 2130969824, 2130969825, 2130969992};
	public static final int[] IDS_H3 = {16842766, 2130968787, 2130969719, 2130969775};
	public static final int[] IDS_M3 = {16843277, 2130968978, 2130968979, 2130968980, 2130968981, 2130969579, 2130969666, 2130970081, 2130970082, 2130970083};
	public static final int[] IDS_V3 = {16843191, 16843192, 16843193, 16843194, 2130969237, 2130969250, 2130969251, 2130969259, 2130969260, 2130969264};
	public static final int[] IDS_g4 = {16843237, 2130968764, 2130968789, 2130968791, 2130968792, 2130968793, 2130968794, 2130969688, 2130969725, 2130969733, 2130969814, 2130969824, 2130969825};
	public static final int[] IDS_r4 = {16843015, 2130968746, 2130968748, 2130968750, 2130968751, 2130968757, 2130968780, 2130968796, 2130969057, 2130969064, 2130970051};
	public static final int[] IDS_C4 = {2130969815, 2130969816};
	public static final int[] IDS_D4 = {2130968999, 2130969004, 2130969005, 2130969007, 2130969287};
	public static final int[] IDS_J4 = {2130968757, 2130970051};
	public static final int[] IDS_M4 = {2130969725, 2130969733};
	public static final int[] IDS_P4 = {2130969952, 2130969953, 2130969954, 2130970011, 2130970012, 2130970013};
	/**
	 * IDS_Q4 and IDS_U4 differ only at index 0 (16843958 here, 16842804 there); indexes 1 and 2
	 * yield the same ids from both.
	 */
	public static final int[] IDS_Q4 = {16843958, 16844159, 2130969394};
	public static final int[] IDS_U4 = {16842804, 16844159, 2130969394};
	public static final int[] IDS_Y4 = {2130968837, 2130969278};
	public static final int[] IDS_Z4 = {2130969413, 2130969417, 2130969573, 2130969833, 2130969976};
	public static final int[] IDS_f5 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
	/**
	 * IDS_g5 has 23 entries, indexes 0 to 22, so ID_L8 (22) is its last valid slot and ID_M8 (23)
	 * would run past its end.
	 */
	public static final int[] IDS_g5 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968631, 2130968915, 2130969207, 2130969208, 2130969584, 2130969744, 2130970000};
	public static final int[] IDS_h5 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969643, 2130969826};
	public static final int[] IDS_i5 = {2130969516, 2130969517, 2130969518, 2130969519, 2130969520, 2130969521};
	public static final int[] IDS_j5 = {2130968637, 2130968640, 2130969012, 2130969562, 2130969564, 2130969613, 2130969657, 2130969658, 2130969659, 2130970020};
	public static final int[] IDS_k5 = {2130969586, 2130969589};
	public static final int[] IDS_l5 = {2130968648, 2130968956, 2130969290, 2130969523, 2130969563, 2130969752};
	public static final int[] IDS_m5 = {2130968982, 2130969291};
	public static final int[] IDS_n5 = {2130969877, 2130969878, 2130969879};
	public static final int[] IDS_o5 = {16843093, 16843097, 16843173, 2130969440, 2130969725};
	public static final int[] IDS_u5 = {2130968684, 2130969034, 2130969234, 2130969235, 2130969241, 2130969242, 2130969247, 2130969248, 2130969249, 2130969262, 2130969263, 2130969264, 2130969284, 2130969505};
	public static final int[] IDS_J5 = {2130969175, 2130969244, 2130969507, 2130969597, 2130969603};
	public static final int[] IDS_K5 = {16842931, 16842964, 16842973, 16843039, 2130968720, 2130969004, 2130969005, 2130969023, 2130969034, 2130969175, 2130969235, 2130969238, 2130969240, 2130969241, 2130969242, 2130969243, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969261, 2130969264, 2130969265, 2130969505, 2130969725, 2130969733, 2130969827, 2130969828, 2130969829, 2130969830, 2130970001};
	public static final int[] IDS_L5 = {2130968834, 2130969875};
	public static final int[] IDS_M5 = {2130968663, 2130969009, 2130969010, 2130969011, 2130969392, 2130969489, 2130969500, 2130969568, 2130969577, 2130969591, 2130969689, 2130969791, 2130969792, 2130969793, 2130969794, 2130969795, 2130970002, 2130970003, 2130970004};
	public static final int[] IDS_N5 = {16843126, 16843465, 2130969593};
	public static final int[] IDS_O5 = {2130969811};
	public static final int[] IDS_P5 = {16842972, 16843551, 2130969337, 2130969563, 2130970062};
	public static final int[] IDS_Q5 = {2130969472};
	public static final int[] IDS_S5 = {2130969512, 2130970054};
	public static final int[] IDS_T5 = {2130969596, 2130969602};
	public static final int[] IDS_U5 = {16842948, 16842987, 16842993, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969292, 2130969686, 2130969782, 2130969798};
	public static final int[] IDS_V5 = {2130969229};
	public static final int[] IDS_W5 = {2130968706};
	public static final int[] IDS_Y5 = {16842804, 16843087, 16843088, 2130968983, 2130968986, 2130969034, 2130969165, 2130969183, 2130969573, 2130969824, 2130969825, 2130969973};
	public static final int[] IDS_Z5 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968638, 2130968639, 2130968667, 2130968839, 2130968903, 2130968985, 2130969170, 2130969175, 2130969183, 2130969209, 2130969289, 2130969660, 2130969661, 2130969708, 2130969709, 2130969710, 2130969831, 2130969840, 2130970050, 2130970063};
	public static final int[] IDS_a6 = {2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945};
	public static final int[] IDS_l6 = {2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130969725, 2130969733, 2130969824, 2130969825};
	public static final int[] IDS_v6 = {16843039, 16843040, 16843840, 2130968684, 2130968701, 2130968934, 2130969725, 2130969733};
	public static final int[] IDS_B6 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969173, 2130969174, 2130969281, 2130969282, 2130969514, 2130969950, 2130969951, 2130969955, 2130969956, 2130969957, 2130969961, 2130969962, 2130969963, 2130969967, 2130970007, 2130970008, 2130970009, 2130970014};
	public static final int[] IDS_Y6 = {2130969778, 2130969779, 2130969780};
	public static final int[] IDS_Z6 = {16843039, 2130968613, 2130968641, 2130968681, 2130968684, 2130968685, 2130969034, 2130969490, 2130969725, 2130969733};
	public static final int[] IDS_k7 = {16842930, 16843126, 16843131, 16843362, 2130969638};
	public static final int[] IDS_l7 = {16842960, 2130968912};
	/**
	 * Same contents as IDS_h; see there for why the two stay independent.
	 */
	public static final int[] IDS_m7 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
	/**
	 * IDS_n7 holds only 16843161, which is index 1 of IDS_i and index 0 of IDS_j, another case of
	 * one id at different slots.
	 */
	public static final int[] IDS_n7 = {16843161};
	public static final int[] IDS_o7 = {2130968987};
	public static final int[] IDS_p7 = {16843044, 16843045, 16843074, 2130969754, 2130969790, 2130969842, 2130969843, 2130969845, 2130969958, 2130969959, 2130969960, 2130970006, 2130970016, 2130970017};
	public static final int[] IDS_q7 = {2130970051};
	public static final int[] IDS_s7 = {16842754, 16842994, 16843087};
	public static final int[] IDS_w7 = {2130969846, 2130969847, 2130969848, 2130969849, 2130969850, 2130969851, 2130969852, 2130969853, 2130969854, 2130969855, 2130969856, 2130969857, 2130969858, 2130969859, 2130969860, 2130969861, 2130969862, 2130969863, 2130969864, 2130969865, 2130969866, 2130969867, 2130969869, 2130969870, 2130969872, 2130969873, 2130969874};
	public static final int[] IDS_Y7 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969151, 2130969160, 2130969881, 2130969937};
	public static final int[] IDS_m8 = {2130969932};
	/**
	 * IDS_o8 has 72 entries, indexes 0 to 71, so the top run ID_A9..ID_G9 (65..71) addresses its
	 * last seven slots. Its values rise from 16842766 to 2130969839, and it is the only array
	 * shown here whose last index matches the largest index constant.
	 */
	public static final int[] IDS_o8 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969065, 2130969066, 2130969070, 2130969177, 2130969178, 2130969179, 2130969180, 2130969191, 2130969192, 2130969193, 2130969194, 2130969608, 2130969609, 2130969610, 2130969611, 2130969612, 2130969622, 2130969623, 2130969624, 2130969640, 2130969641, 2130969642, 2130969725, 2130969733, 2130969803, 2130969804, 2130969805, 2130969806, 2130969807, 2130969808, 2130969809, 2130969837, 2130969838, 2130969839};
	public static final int[] IDS_H9 = {16842804, 2130969053, 2130969054};
	public static final int[] IDS_L9 = {16842927, 16843072, 2130968747, 2130968847, 2130968848, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130968921, 2130969412, 2130969415, 2130969491, 2130969505, 2130969571, 2130969572, 2130969638, 2130969832, 2130969834, 2130969835, 2130969975, 2130969980, 2130969981, 2130969982, 2130969983, 2130969984, 2130969985, 2130969987, 2130969988};
	public static final int[] IDS_M9 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968684};
	public static final int[] IDS_V9 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970018};
	public static final int[] IDS_W9 = {16842960, 2130968673, 2130968908, 2130968909, 2130969028, 2130969291, 2130969560, 2130969613, 2130969799, 2130970019, 2130970021};
	public static final int[] IDS_X9 = {2130968912, 2130969677, 2130969678, 2130969679, 2130969680};
	public static final int[] IDS_Y9 = {16842752, 16842970, 2130969598, 2130969601, 2130969948};
	public static final int[] IDS_Z9 = {16842964, 2130968684, 2130968685};
	/**
	 * IDS_aa holds the single id 16842948, which also opens IDS_o2, IDS_p2 and IDS_r2; only index
	 * 0 is valid in it.
	 */
	public static final int[] IDS_aa = {16842948};
	/**
	 * IDS_ba holds three ids, indexes 0 to 2; its first, 16842960, is also index 0 of IDS_l7 and
	 * IDS_W9 and index 1 of IDS_o2, so matching ids across arrays again does not mean matching
	 * indexes.
	 */
	public static final int[] IDS_ba = {16842960, 16842994, 16842995};

}
