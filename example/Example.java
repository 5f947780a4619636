/*
 * Runs the client from the command line. It signs in with the account and password given as
 * arguments, uploads a generated blank PNG, and adds a plan that points at the uploaded image. It
 * then prints every plan and signs out.
 */
import com.velnetix.rtls.client.api.RTLSClient;
import com.velnetix.rtls.client.api.RTLSClientService;
import com.velnetix.rtls.client.api.vo.Plan;
import com.velnetix.rtls.client.api.vo.Response;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Signs in, uploads a plan image, adds a plan with it and lists the plans.
 * Arguments: server url, account, password.
 */
public class Example {
	public static void main(String[] args) throws Exception {
		RTLSClient client = new RTLSClientService(args[0]);
		System.out.println("login: " + client.login(args[1], args[2]).getResult());

		File image = File.createTempFile("plan", ".png");
		image.deleteOnExit();
		ImageIO.write(new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB), "png", image);
		Response upload = client.uploadPlan(image);
		System.out.println("upload: " + upload.getResult());

		Plan plan = new Plan();
		plan.setName("GroundFloor");
		plan.setPixels(32);
		plan.setMeter(1);
		plan.setIsMovement("N");
		// The plan refers to the uploaded image only through the name and extension in the
		// upload's answer, so uploadPlan must run before addPlan.
		plan.setFileName(upload.getFileItem().getFileName());
		plan.setFileExt(upload.getFileItem().getFileExt());
		System.out.println("add plan: " + client.addPlan(plan).getResult());

		for (Plan each : client.getPlans().getPlans())
			System.out.println("plan " + each.getPlanId() + ": " + each.getName() + " (" + each.getFileName() + "." + each.getFileExt() + ")");
		System.out.println("logout: " + client.logout().getResult());
	}
}
